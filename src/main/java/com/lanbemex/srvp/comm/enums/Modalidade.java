package com.lanbemex.srvp.comm.enums;

/**
 * Sale modality of the session.
 */
public enum Modalidade {
	VendaNormal, VendaAgencia, VendaAberto
}
