package br.com.daldario;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.Before;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

/**
 * Base dos testes de managed beans: um FacesContext simulado que guarda as mensagens enviadas
 * pelo FacesUtil (em mensagens, no formato "idComponente: resumo").
 */
public abstract class FacesTeste extends BancoTeste {

	protected FacesContext contexto;
	protected ExternalContext externo;
	protected final List<String> mensagens = new ArrayList<String>();

	@Before
	public void instalaContexto() {
		contexto = mock(FacesContext.class);
		externo = mock(ExternalContext.class);
		when(contexto.getExternalContext()).thenReturn(externo);
		org.mockito.Mockito.doAnswer(new Answer<Void>() {
			public Void answer(InvocationOnMock i) {
				mensagens.add(i.getArgument(0) + ": " + ((FacesMessage) i.getArgument(1)).getSummary());
				return null;
			}
		}).when(contexto).addMessage(org.mockito.ArgumentMatchers.any(), org.mockito.ArgumentMatchers.any(FacesMessage.class));
		Instala.define(contexto);
	}

	private abstract static class Instala extends FacesContext {
		static void define(FacesContext c) {
			setCurrentInstance(c);
		}
	}
}
