/*
 * RJEvent carrying the root Pane passed at construction; ParameterAsyncEvent extends it with a
 * typed payload.
 */
package br.com.lanbemex.principal.event;

import br.com.lanbemex.model.cdi.event.RJEvent;

import javafx.scene.layout.Pane;

public class RJAsyncEvent extends RJEvent {

	private final Pane rootPane;
	
	public RJAsyncEvent(Pane rootPane) {
		this.rootPane = rootPane;
	}

	public Pane getRootPane() {
		return rootPane;
	}
	
}
