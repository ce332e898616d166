package br.com.rj.org.rapidpm.commons.cdi.fx;

import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out FXMLLoaders whose controllers come from the CDI container, so they get their
 * injections and scopes.
 */
@Singleton
public class FXMLLoaderSingleton {

	@Inject
	private Instance<Object> instance;

	@Inject
	private ResourceBundle resourceBundle;

	/**
	 * A new loader for the FXML named after the view class, beside it.
	 */
	public FXMLLoader getFXMLLoader(final Class<?> pViewClass) {
		final FXMLLoader fxmlLoader = new FXMLLoader(pViewClass.getResource(pViewClass.getSimpleName() + ".fxml"), resourceBundle);
		fxmlLoader.setControllerFactory(pControllerClass -> instance.select(pControllerClass).get());
		return fxmlLoader;
	}

}
