package com.lanbemex.srvp.comm.returns.transporte;

/**
 * One row of a standard report, named by its key (see RelatorioItemPadraoKey).
 */
public class RelatorioItemPadrao {

	private final String chave;

	public RelatorioItemPadrao(String pChave) {
		chave = pChave;
	}

	public String getChave() {
		return chave;
	}

}
