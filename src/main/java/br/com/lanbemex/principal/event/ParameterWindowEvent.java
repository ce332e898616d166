/*
 * ParameterEvent that also carries a parent Window; both values are fixed at construction and read
 * through getters.
 */
package br.com.lanbemex.principal.event;

import javafx.stage.Window;

public class ParameterWindowEvent<T> extends ParameterEvent<T> {
	
	private final Window windowParent;

	public ParameterWindowEvent(T typeParameter, Window windowParent) {
		super(typeParameter);
		this.windowParent = windowParent;
	}

	public Window getWindowParent() {
		return windowParent;
	}
}
