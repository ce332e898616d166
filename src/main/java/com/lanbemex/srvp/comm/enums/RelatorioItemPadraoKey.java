package com.lanbemex.srvp.comm.enums;

/**
 * Keys of the standard report rows, each marked with whether it belongs to the agency checking
 * account report.
 */
public enum RelatorioItemPadraoKey {

	AGENCIA_CTA_CTE(true),
	PADRAO(false),
	;

	private final boolean relAgenciaCtaCte;

	private RelatorioItemPadraoKey(boolean pRelAgenciaCtaCte) {
		relAgenciaCtaCte = pRelAgenciaCtaCte;
	}

	/**
	 * False for a key that names no constant.
	 */
	public static boolean isChavePertenceRelAgenciaCtaCte(String pChave) {
		for (RelatorioItemPadraoKey key : values()) {
			if (key.name().equals(pChave)) {
				return key.relAgenciaCtaCte;
			}
		}
		return false;
	}

}
