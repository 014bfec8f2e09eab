package br.com.daldario.util;

import javax.faces.bean.ManagedProperty;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.event.AuthenticationSuccessEvent;

public class ControleSpring  implements ApplicationListener{
	
	@ManagedProperty(name = "skin" , value="#{skinBean}")
	private SkinBean skin = new SkinBean();
	
	
	public void onApplicationEvent(final ApplicationEvent evt) {

		if (evt instanceof AuthenticationSuccessEvent) {
			String s = UsuarioLogado.getUsuarioLogado().getNomeskin();
			skin.setSkin(s);
		}
	}	
}
