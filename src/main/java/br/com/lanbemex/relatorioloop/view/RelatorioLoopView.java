/*
 * Session-scoped report screen that observes @RelatorioLoop events. For each event it copies the
 * title into its titulo property, passes the parameter to its controller to build the list, and
 * shows itself owned by the parameter's window. The controller fires that same event when a row
 * yields further entries, so choosing an item leads back into abrirRelatorio for the next level.
 */
package br.com.lanbemex.relatorioloop.view;

import br.com.lanbemex.cdi.scope.CloseableSessionScope;
import br.com.lanbemex.cdi.scope.RJKillEvent;
import br.com.lanbemex.cdi.scope.RJSessionScope;
import br.com.lanbemex.view.FXViewBaseAnchorPane;
import br.com.lanbemex.view.InitializerView;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import javax.enterprise.event.Observes;

@RJSessionScope
public class RelatorioLoopView extends FXViewBaseAnchorPane<RelatorioLoopViewController>
implements InitializerView<RelatorioLoopParameter<Object>>, CloseableSessionScope{


    private final StringProperty titulo = new SimpleStringProperty(this, "titulo");	

	@Override
	public String getTitulo() {
		return titulo.get();
	}
	
	@Override
    public void initializeParameter(RelatorioLoopParameter<Object> relatorioParameter) {
	    // The title is stored first and the list is rebuilt second; callers such as abrirRelatorio
	    // rely on both being done before the view is shown.
	    titulo.set(relatorioParameter.getTitulo());
	    getController().initializeRelatorioView(relatorioParameter);
	}

	/**
	 * Each @RelatorioLoop parameter is delivered to a new view, which opens owned by the
	 * parameter's window.
	 */
	private void abrirRelatorio(@Observes @RelatorioLoop RelatorioLoopParameter<Object> relatorioParameter) {
		// Initialization runs before showView, so the window opens with its list already
		// populated.
		initializeParameter(relatorioParameter);
		showView(relatorioParameter.getWindow());
	}

	@Override
	public void closeWindow(RJKillEvent rjKillEvent) {
		super.closeWindow(rjKillEvent);
	}
	

}
