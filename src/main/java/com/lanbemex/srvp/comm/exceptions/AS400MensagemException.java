package com.lanbemex.srvp.comm.exceptions;

/**
 * A message the AS400 answered with instead of a result.
 */
public class AS400MensagemException extends Exception {

	private static final long serialVersionUID = 1L;

	public AS400MensagemException(String pMensagem) {
		super(pMensagem);
	}

}
