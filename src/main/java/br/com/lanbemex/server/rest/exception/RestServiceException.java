package br.com.lanbemex.server.rest.exception;

/**
 * A failure calling the application server's REST services.
 */
public class RestServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RestServiceException(String pMensagem) {
		super(pMensagem);
	}

}
