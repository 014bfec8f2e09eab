package br.com.daldario.util;

import javax.faces.bean.ManagedProperty;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.event.InteractiveAuthenticationSuccessEvent;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The raw listener receives every application event, hence the instanceof filter.
 */
public class ControleSpring  implements ApplicationListener{
	
	@ManagedProperty(name = "skin" , value="#{skinBean}")
	private SkinBean skin = new SkinBean();
	
	
	public void onApplicationEvent(final ApplicationEvent evt) {

		// O evento interativo vem depois que o usuário entra no SecurityContext.
		if (evt instanceof InteractiveAuthenticationSuccessEvent) {
			String s = UsuarioLogado.getUsuarioLogado().getNomeskin();
			// This local bean, not the skin field, is what gets stored. currentRequestAttributes
			// needs a request bound to the thread and throws otherwise.
			SkinBean skin = new SkinBean();
			// Usuário gravado sem skin fica com a padrão: um nome vazio derruba todas as páginas.
			if (s != null && !s.trim().isEmpty()) skin.setSkin(s);
			// Fica na sessão como o managed bean skinBean.
			RequestContextHolder.currentRequestAttributes().setAttribute("skinBean", skin, RequestAttributes.SCOPE_SESSION);
		}
	}	
}
