package br.com.lanbemex.model.sessao;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * Visibility of the sale screens' basket, annul and return buttons, shared by the session.
 */
public class Botao {

	private final BooleanProperty cestaCompra = new SimpleBooleanProperty(this, "cestaCompra", true);
	private final BooleanProperty anular = new SimpleBooleanProperty(this, "anular", true);
	private final BooleanProperty devolver = new SimpleBooleanProperty(this, "devolver", true);

	public BooleanProperty cestaCompraProperty() {
		return cestaCompra;
	}

	public BooleanProperty anularProperty() {
		return anular;
	}

	public BooleanProperty devolverProperty() {
		return devolver;
	}

}
