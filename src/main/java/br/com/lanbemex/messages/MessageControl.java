package br.com.lanbemex.messages;

import java.util.ResourceBundle;

/**
 * Reads the texts of the messages bundle by key.
 */
public class MessageControl {

	private final ResourceBundle resourceBundle;

	public MessageControl(ResourceBundle pResourceBundle) {
		resourceBundle = pResourceBundle;
	}

	/**
	 * Returns null for a key the bundle lacks, so callers can fall back to the text they hold.
	 */
	public String getString(String pChave) {
		return resourceBundle.containsKey(pChave) ? resourceBundle.getString(pChave) : null;
	}

}
