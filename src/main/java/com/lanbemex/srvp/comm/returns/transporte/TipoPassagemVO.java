package com.lanbemex.srvp.comm.returns.transporte;

/**
 * A ticket type offered in the sale screens' type combo.
 */
public class TipoPassagemVO {

}
