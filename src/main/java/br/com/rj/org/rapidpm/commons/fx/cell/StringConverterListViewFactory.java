/*
 * Builds a ListView cell factory that creates a new TextFieldListCell for each cell, all sharing
 * the given StringConverter.
 */
package br.com.rj.org.rapidpm.commons.fx.cell;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.cell.TextFieldListCell;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class StringConverterListViewFactory {
	public static <T> Callback<ListView<T>, ListCell<T>> forListCollumn(
			final StringConverter<T> converter) {

		return list -> new TextFieldListCell<>(converter);
	}
}
