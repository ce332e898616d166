package br.com.lanbemex.fx.fields;

import javafx.scene.control.DatePicker;

import javax.enterprise.inject.Vetoed;

/**
 * Date field of the sale screens, declared in their FXML. Vetoed so an injected DatePicker comes
 * from DefaultProducer alone.
 */
@Vetoed
public class RJDatePicker extends DatePicker {

}
