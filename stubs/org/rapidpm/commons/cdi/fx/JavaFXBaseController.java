// Stand-in for the outside org.rapidpm.commons library, which no registry serves: the base of
// CDI-made FXML controllers, written from FXController, its one subclass.
package org.rapidpm.commons.cdi.fx;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

import javax.annotation.PostConstruct;

public abstract class JavaFXBaseController implements Initializable {

	@PostConstruct
	public void postConstruct() {
		cdiPostConstruct();
	}

	/**
	 * Called by FXMLLoader once the @FXML fields are set.
	 */
	@Override
	public void initialize(final URL pUrl, final ResourceBundle pResourceBundle) {
		initializeFX(pUrl, pResourceBundle);
		setI18n();
		initBusinessLogic();
		postInitBusinessLogic();
	}

	protected abstract void cdiPostConstruct();

	protected abstract void initializeFX(URL pUrl, ResourceBundle pResourceBundle);

	protected abstract void setI18n();

	protected abstract void initBusinessLogic();

	protected abstract void postInitBusinessLogic();

	protected abstract void cleanUp();

	protected abstract void changeOKButton();

	protected abstract boolean handleShortcuts(KeyEvent pEvent);

	public abstract Pane getRoot();

}
