// Stand-in for the outside org.rapidpm.commons library, which no registry serves: an AnchorPane
// made by CDI that holds its FXML controller, written from FXViewBaseAnchorPane, its one subclass.
package org.rapidpm.commons.cdi.fx.components;

import javafx.scene.layout.AnchorPane;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;
import org.rapidpm.commons.cdi.logger.CDILogger;

public abstract class CDIBaseAnchorPane<P, T> extends AnchorPane {

	@Inject
	@CDILogger
	private Logger logger;

	private T controller;

	public T getController() {
		return controller;
	}

	public void setController(final T pController) {
		controller = pController;
	}

	public abstract Class<P> getPaneClass();

	public abstract void init();

	public Logger getLogger() {
		return logger;
	}

}
