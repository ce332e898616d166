package br.com.rj.org.rapidpm.commons.fx.cell;

import javafx.scene.control.TableCell;
import javafx.util.StringConverter;

/**
 * A table cell showing its item through the StringConverter that the subclass gives; blank when
 * empty.
 */
public abstract class AbstractStringConverterTableCell<S, T> extends TableCell<S, T> {

	protected abstract StringConverter<T> getStringConverter();

	@Override
	protected void updateItem(final T item, final boolean empty) {
		super.updateItem(item, empty);
		setText(empty || item == null ? null : getStringConverter().toString(item));
	}

}
