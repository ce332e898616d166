/*
 * Holds what a report window needs: a title, a payload of any type, and optional display settings.
 * The settings are a selection callback, column resizability, preferred column widths, a return
 * flag, and whether to close the parent window. Each constructor sets a different subset and the
 * rest keep null or false. RelatorioView reads the payload's runtime type to decide how to show
 * it.
 */
package br.com.lanbemex.relatorio.view;

import java.util.List;

import javafx.util.Callback;

public class RelatorioParameter<T> {

	private final String titulo;
	private final T parameter;
	private Callback<List<String>, Void> callbackSelect;
	/**
	 * Constructors that take a Boolean isResizable unbox it into this primitive, so that argument
	 * must be non-null. getIsResizable therefore never returns null and defaults to false.
	 */
	private boolean isResizable;
	private List<Double> prefSize;
	private boolean retorno = false;
	private boolean closeParent = false;

	/**
	 * Only this constructor sets closeParent; the callback and prefSize stay null.
	 */
	public RelatorioParameter(String titulo, T parameter, boolean closeParent){
		this.titulo = titulo;
		this.parameter = parameter;
		this.closeParent = closeParent;
	}
	/**
	 * @param titulo
	 * @param parameter
	 */
	public RelatorioParameter(String titulo, T parameter, Callback<List<String>, Void> callbackSelect) {
		this.titulo = titulo;
		this.parameter = parameter;
		this.callbackSelect = callbackSelect;
	}

	public RelatorioParameter(String titulo, T parameter, Boolean isResizable, Callback<List<String>, Void> callbackSelect) {
		this.titulo = titulo;
		this.parameter = parameter;
		this.isResizable = isResizable;
		this.callbackSelect = callbackSelect;
	}

	public RelatorioParameter(String titulo, T parameter, Boolean isResizable, Callback<List<String>, Void> callbackSelect, List<Double> prefSize) {
		this.titulo = titulo;
		this.parameter = parameter;
		this.isResizable = isResizable;
		this.callbackSelect = callbackSelect;
		this.prefSize = prefSize;
	}

	/**
	 * Only this constructor sets retorno; closeParent stays false.
	 */
	public RelatorioParameter(String titulo, T parameter, Boolean isResizable, Callback<List<String>, Void> callbackSelect, List<Double> prefSize, boolean retorno) {
		this.titulo = titulo;
		this.parameter = parameter;
		this.isResizable = isResizable;
		this.callbackSelect = callbackSelect;
		this.prefSize = prefSize;
		this.retorno = retorno;
		
	}
	/**
	 * @return the titulo
	 */
	public String getTitulo() {
		return titulo;
	}

	/**
	 * @return the parameter
	 */
	public T getParameter() {
		return parameter;
	}
	
	public boolean isRetorno() {
		return retorno;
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

	public boolean getCloseParent() {
		return closeParent;
	}
	
}
