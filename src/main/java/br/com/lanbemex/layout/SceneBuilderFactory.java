/*
 * Builds JavaFX Scenes around a given root and attaches two application stylesheets to each one.
 * The stylesheet URLs are resolved from the classpath once, when the single instance is created,
 * and kept in static fields that every getScene call reuses.
 */
package br.com.lanbemex.layout;

import javafx.scene.Parent;
import javafx.scene.Scene;

public class SceneBuilderFactory {

	private static final SceneBuilderFactory SCENE_BUILDER_FACTORY = new SceneBuilderFactory();
	
	private static String rjStyle;
	private static String customFx;
	
	private SceneBuilderFactory() {
		if (rjStyle == null) {
			// getResource returns null for a missing file, and toExternalForm then throws, which
			// fails class initialization.
			rjStyle = getClass().getResource("/css/rj-style.css").toExternalForm();
			customFx = getClass().getResource("/css/custom-fx.css").toExternalForm();
		}
	}
	
	public final Scene getScene(Parent parent){
		Scene scene = new Scene(parent);
		applyStyle(scene);
		return scene;
	}

	private void applyStyle(Scene scene) {
		// rj-style is added first. For rules of equal specificity, custom-fx, added later, takes
		// precedence.
		scene.getStylesheets().add(rjStyle);
		scene.getStylesheets().add(customFx);
	}
	
	public static SceneBuilderFactory getInstance(){
		return SCENE_BUILDER_FACTORY;
	}
}
