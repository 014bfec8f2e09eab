package br.com.daldario.util;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * Skin do RichFaces da sessão, lida por #{skinBean.skin} no web.xml.
 */
@ManagedBean
@SessionScoped
public class SkinBean implements Serializable {

	private static final long serialVersionUID = 5409335623467271021L;

	/**
	 * Each new session starts with "blueSky", the same skin given to the initial admin, until it
	 * is set.
	 */
	private String skin = "blueSky";

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}
}
