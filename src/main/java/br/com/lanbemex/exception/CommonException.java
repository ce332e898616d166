/*
 * Checked root of the application's exceptions; subclasses pass either a message alone or a
 * message with its cause.
 */
package br.com.lanbemex.exception;

/**
 * Base of the application's checked exceptions.
 */
public class CommonException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommonException(String pMensagem) {
		super(pMensagem);
	}

	public CommonException(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}

}
