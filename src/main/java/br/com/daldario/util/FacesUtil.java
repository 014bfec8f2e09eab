package br.com.daldario.util;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Envia mensagens ao usuário pela página JSF, globais ou de um componente (por exemplo "frmCadastro"),
 * e limpa os valores digitados nos campos de um formulário.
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

	/**
	 * A null id makes the message global. Otherwise it attaches to that client id and shows only
	 * where a message tag targets it.
	 */
	private static void mensagem(String idComponente, FacesMessage.Severity tipo, String resumo, String detalhe) {
		FacesContext.getCurrentInstance().addMessage(idComponente, new FacesMessage(tipo, resumo, detalhe));
	}

	/**
	 * Devolve ao valor do modelo cada campo do componente e dos seus filhos. Um componente ligado
	 * (binding) ao bean da tela é o mesmo de uma requisição para a outra e guardaria o valor enviado
	 * pelo Voltar, ou posto pelo bean, mostrando-o na próxima edição.
	 */
	public static void limpaValoresSubmetidos(UIComponent componente) {
		// Components that hold no value are passed over, but their children are still visited, so
		// the whole subtree is reset.
		if (componente instanceof EditableValueHolder) {
			((EditableValueHolder) componente).resetValue();
		}
		for (UIComponent filho : componente.getChildren()) {
			limpaValoresSubmetidos(filho);
		}
	}
}
