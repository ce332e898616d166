/*
 * Creates JavaFX alerts and dialogs without showing them: information or error alerts with content
 * text and an optional title, or an empty Dialog. Callers must set the owner and modality and call
 * show or showAndWait themselves.
 */
package br.com.lanbemex.view;

import javafx.scene.control.Alert;
import javafx.scene.control.Dialog;

public class DialogFactory {

	public Alert createAlertInformation(String contentText) {
		return new Alert(Alert.AlertType.INFORMATION, contentText);
	}

	public Alert createAlertInformation(String title, String contentText) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION, contentText);
		alert.setTitle(title);
		return alert;
	}

	public Alert createAlertError(String contentText) {
		return new Alert(Alert.AlertType.ERROR, contentText);
	}

	public Alert createAlertError(String title, String contentText) {
		Alert alert = new Alert(Alert.AlertType.ERROR, contentText);
		alert.setTitle(title);
		return alert;
	}

	@SuppressWarnings("rawtypes")
	public Dialog<?> createDialog() {
		return new Dialog();
	}

}
