package br.com.lanbemex.fx.fields;

import javafx.scene.control.TextField;

/**
 * Text field of the sale screens, declared in their FXML.
 */
public class IntegerValueTextField extends TextField {

}
