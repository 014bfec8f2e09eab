package br.com.daldario.util;

import br.com.daldario.dao.imp.UsuarioDaoImp;
import br.com.daldario.model.Usuario;

import java.util.HashMap;
import java.util.Map;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Dá o Usuario autenticado no Spring Security.
 */
public class UsuarioLogado {

    /**
     * Returns the Usuario whose login is the authenticated principal's name, or null when the
     * SecurityContext holds no authentication (for example while the AuthenticationSuccessEvent is
     * still being published) or no user has that login.
     */
    public static Usuario getUsuarioLogado() {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("login", auth.getName());
        // Queries the database on every call; a caller needing the user more than once should keep
        // the result.
        return new UsuarioDaoImp().pesqParam("select t from Usuario t where t.login = :login", params);
    }
}
