/*
 * Event that wraps a RelatorioParameter, with an optional selection callback, resizability flag
 * and preferred column widths. Every constructor chains to the one-argument form, so the parameter
 * always reaches RJParameterEvent. Fields a constructor does not set stay null, including the
 * Boolean isResizable, so readers must handle null.
 */
package br.com.lanbemex.relatorio;

import br.com.lanbemex.model.cdi.event.RJParameterEvent;
import br.com.lanbemex.relatorio.view.RelatorioParameter;

import java.util.List;

import javafx.util.Callback;

public class RelatorioEvent extends RJParameterEvent<RelatorioParameter> {

	private Callback<List<String>, Void> callbackSelect;
	private Boolean isResizable;
	private List<Double> prefSize;

	public RelatorioEvent(RelatorioParameter parameter) {
		super(parameter);
	}

	public RelatorioEvent(RelatorioParameter parameter, Callback<List<String>, Void> callbackSelect) {
		this(parameter);
		this.callbackSelect = callbackSelect;
	}

	/**
	 * These values live on the event itself, apart from any held inside the RelatorioParameter.
	 */
	public RelatorioEvent(RelatorioParameter parameter, Boolean isResizable, Callback<List<String>, Void> callbackSelect, List<Double> prefSize) {
		this(parameter);
		this.isResizable = isResizable;
		this.callbackSelect = callbackSelect;
		this.prefSize = prefSize;
	}

	/**
	 * @return the callbackSelect
	 */
	public Callback<List<String>, Void> getCallbackSelect() {
		return callbackSelect;
	}
	
	public Boolean getIsResizable() {
		return isResizable;
	}
	
	public List<Double> getPrefSize() {
		return prefSize;
	}
}
