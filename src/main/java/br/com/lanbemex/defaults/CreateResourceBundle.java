/*
 * Loads the "messages" resource bundle once, when the class initializes, and builds a
 * MessageControl from that same bundle. Both are reached through the single static instance.
 * ResourceBundle.getBundle uses the default locale and throws MissingResourceException when no
 * such bundle exists.
 */
package br.com.lanbemex.defaults;

import br.com.lanbemex.messages.MessageControl;

import java.util.ResourceBundle;

public class CreateResourceBundle {

	private static final CreateResourceBundle instance = new CreateResourceBundle();

	private final ResourceBundle resourceBundle;
	private final MessageControl messageControl;

	private CreateResourceBundle() {
		this.resourceBundle = createResourceBundle();
		this.messageControl = new MessageControl(this.resourceBundle);
	}

	public static CreateResourceBundle getInstance() {
		return instance;
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public MessageControl getMessageControl() {
		return messageControl;
	}

	private ResourceBundle createResourceBundle() {
		return ResourceBundle.getBundle("messages");
	}

}
