/*
 * Async event carrying a typed payload alongside the root Pane kept by RJAsyncEvent; both are
 * fixed at construction.
 */
package br.com.lanbemex.principal.event;

import javafx.scene.layout.Pane;

public class ParameterAsyncEvent<T> extends RJAsyncEvent {
	
	private final T typeParameter;

	public ParameterAsyncEvent(T typeParameter, Pane rootPane) {
		super(rootPane);
		this.typeParameter = typeParameter;
	}

	public T getTypeParameter() {
		return typeParameter;
	}

}
