/*
 * Checked CommonException built from a message only, with no cause.
 */
package br.com.lanbemex.exception;

public class DatabaseLockException extends CommonException {

	private static final long serialVersionUID = 1L;

	public DatabaseLockException(String pMensagem) {
		super(pMensagem);
	}

}
