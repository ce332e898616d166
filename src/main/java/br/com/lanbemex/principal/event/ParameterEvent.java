/*
 * RJEvent subtype carrying one typed payload, set once in the constructor and read through
 * getTypeParameter.
 */
package br.com.lanbemex.principal.event;

import br.com.lanbemex.model.cdi.event.RJEvent;

public class ParameterEvent<T> extends RJEvent {
	
	private final T typeParameter;
	


	public ParameterEvent(T typeParameter) {
		this.typeParameter = typeParameter;
	}

	public T getTypeParameter() {
		return typeParameter;
	}

}
