package br.com.lanbemex.model.cdi.event;

/**
 * Event holding the parameter it is built with.
 */
public class RJParameterEvent<T> extends RJEvent {

	private final T parameter;

	public RJParameterEvent(T pParameter) {
		parameter = pParameter;
	}

	public T getParameter() {
		return parameter;
	}

}
