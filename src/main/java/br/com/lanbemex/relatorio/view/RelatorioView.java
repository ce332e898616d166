/*
 * Scene-scoped report view that receives a RelatorioParameter and passes its payload to
 * RelatorioViewController, choosing the controller method by the payload's runtime type. The title
 * goes into a JavaFX property that getTitulo reads, and refreshTitle pushes it to the base view
 * once initialization is done.
 */
package br.com.lanbemex.relatorio.view;

import br.com.lanbemex.cdi.scope.RJSceneScope;
import br.com.lanbemex.view.FXViewBaseAnchorPane;
import br.com.lanbemex.view.InitializerView;

import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

@RJSceneScope
public class RelatorioView extends FXViewBaseAnchorPane<RelatorioViewController> implements InitializerView<RelatorioParameter<?>> {

	private final StringProperty titulo = new SimpleStringProperty(this, "titulo");

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.lanbemex.view.FXViewBaseAnchorPane#getTitulo()
	 */
	@Override
	public String getTitulo() {
		return titulo.get();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.lanbemex.view.InitializerView#initializeParameter(java.
	 * lang.Object)
	 */
	@Override
	public void initializeParameter(RelatorioParameter<?> relatorioParameter) {
		this.titulo.set(relatorioParameter.getTitulo());

		Object parameter = relatorioParameter.getParameter();
		// A String is split into lines, a List is shown line by line, and a Map becomes a table.
		// Any other type, or null, leaves the content untouched, but the title and closeParent are
		// still set.
		if (parameter instanceof String) {
			getController().initializeRelatorioView((String) parameter);
		} else if (parameter instanceof List) {
			@SuppressWarnings("unchecked")
			List<String> listReport = (List<String>) parameter;
			getController().initializeRelatorioView(listReport);
		} else if (parameter instanceof Map) {
			// The cast is unchecked: the Map must have Integer keys, with key 0 holding the column
			// titles, or the controller fails when it reads the entries.
			@SuppressWarnings("unchecked")
			Map<Integer, List<String>> mapRelatorio = (Map<Integer, List<String>>) parameter;
			getController().initializeRelatorioView(mapRelatorio, relatorioParameter.getIsResizable(), relatorioParameter.getCallbackSelect(), relatorioParameter.getPrefSize());
		}

		// Set on every call, so the controller fires its close-parent event on cleanUp only when
		// the parameter asked for it.
		getController().setCloseParent(relatorioParameter.getCloseParent());
		
		super.refreshTitle();
	}

}
