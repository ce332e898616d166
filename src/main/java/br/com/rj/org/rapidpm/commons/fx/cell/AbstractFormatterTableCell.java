package br.com.rj.org.rapidpm.commons.fx.cell;

import java.text.Format;

import javafx.scene.control.TableCell;

/**
 * A table cell showing its item through the Format that the subclass gives; blank when empty.
 */
public abstract class AbstractFormatterTableCell<S, T> extends TableCell<S, T> {

	protected abstract Format getFormat();

	@Override
	protected void updateItem(final T item, final boolean empty) {
		super.updateItem(item, empty);
		setText(empty || item == null ? null : getFormat().format(item));
	}

}
