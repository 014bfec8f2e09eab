/*
 * Checked exception that carries a message together with the underlying cause of the failure.
 */
package br.com.daldario.util;

/**
 * Falha ao gerar um relatório.
 */
public class UtilException extends Exception {

	private static final long serialVersionUID = -4183958623390727316L;

	public UtilException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
