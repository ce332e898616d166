/*
 * Checked CommonException that carries just a message, without a cause.
 */
package br.com.lanbemex.exception;

public class InfoException extends CommonException {

	private static final long serialVersionUID = 1L;

	public InfoException(String pMensagem) {
		super(pMensagem);
	}

}
