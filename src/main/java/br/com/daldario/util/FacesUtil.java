package br.com.daldario.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Envia mensagens ao usuário pela página JSF, globais ou de um componente (por exemplo "frmCadastro").
 */
public class FacesUtil {

	public static void mensErro(String resumo, String detalhe) {
		mensagem(null, FacesMessage.SEVERITY_ERROR, resumo, detalhe);
	}

	public static void mensErroForm(String idComponente, String resumo, String detalhe) {
		mensagem(idComponente, FacesMessage.SEVERITY_ERROR, resumo, detalhe);
	}

	public static void mensInfo(String resumo, String detalhe) {
		mensagem(null, FacesMessage.SEVERITY_INFO, resumo, detalhe);
	}

	public static void mensInfoForm(String idComponente, String resumo, String detalhe) {
		mensagem(idComponente, FacesMessage.SEVERITY_INFO, resumo, detalhe);
	}

	private static void mensagem(String idComponente, FacesMessage.Severity tipo, String resumo, String detalhe) {
		FacesContext.getCurrentInstance().addMessage(idComponente, new FacesMessage(tipo, resumo, detalhe));
	}
}
