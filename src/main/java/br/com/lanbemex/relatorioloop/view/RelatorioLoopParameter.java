/*
 * Holds, in final fields, everything one report window needs: a title, the entries to list, a
 * callback that maps a chosen entry to the next entries, a converter that renders each entry as
 * text, the owner window and the layout. The controller reads it to build the list, and builds a
 * new one from the same values when chaining to the next window.
 */
package br.com.lanbemex.relatorioloop.view;

import java.util.Map;

import javafx.stage.Window;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class RelatorioLoopParameter<T> {

	
	private final String titulo;
	
	/**
	 * Only the values are listed, in the map's iteration order; the Integer keys are never
	 * displayed.
	 */
	private final Map<Integer, T> parameter;
	
	private final StringConverter<T> stringConverterRelatorio;
	
	/**
	 * Called with the selected entry; a non-empty result opens another report window with this
	 * same callback, and an empty one opens nothing.
	 */
	private final Callback<T, Map<Integer, T>> callbackLoopParameter;
	
	private final Window window;

	private final RelatorioLoopTypeScreen typeScreen;
	
	public RelatorioLoopParameter(String titulo, Map<Integer, T> parameter
								, Callback<T, Map<Integer, T>> callbackLoopParameter
								, StringConverter<T> stringConverterRelatorio, Window window,
								RelatorioLoopTypeScreen typeScreen) {
		super();
		this.titulo = titulo;
		this.parameter = parameter;
		this.callbackLoopParameter = callbackLoopParameter;
		this.stringConverterRelatorio = stringConverterRelatorio;
		this.window = window;
		this.typeScreen = typeScreen;
	}

	public String getTitulo() {
		return titulo;
	}
	
	public Map<Integer, T> getParameter() {
		return parameter;
	}

	public Callback<T, Map<Integer, T>> getCallbackLoopParameter() {
		return callbackLoopParameter;
	}

	public Window getWindow(){
	    return window;
	}

    public StringConverter<T> getStringConverterRelatorio() {
        return stringConverterRelatorio;
    }

    public RelatorioLoopTypeScreen getTypeScreen() {
        return typeScreen;
    }
}
