/*
 * Looks up message texts by key in the "mensagens" bundle, using the locale of the current JSF
 * view.
 */
package br.com.daldario.util;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

public class MessageFactory {
	
	ResourceBundle bundle;
	/**
	 * Evaluated when the object is built, so it needs a current FacesContext with a view root.
	 */
	Locale locale =	FacesContext.getCurrentInstance().getViewRoot().getLocale();
	
	public MessageFactory(){
			bundle = ResourceBundle.getBundle("mensagens",locale);
	}
	
	public String getMessage(String key){
		
		// A key that is not in the bundle throws MissingResourceException.
		return bundle.getString(key);
	}
}
