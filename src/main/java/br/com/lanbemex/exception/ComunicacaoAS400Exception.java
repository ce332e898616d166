package br.com.lanbemex.exception;

/**
 * A failure talking to the AS400, carrying the exception that caused it.
 */
public class ComunicacaoAS400Exception extends CommonException {

	private static final long serialVersionUID = 1L;

	public ComunicacaoAS400Exception(Throwable pCausa) {
		super(pCausa.getMessage(), pCausa);
	}

}
