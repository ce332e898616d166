/*
 * Table cell whose text conversion comes from a StringConverter given to its constructor. The
 * static forTableColumn builds a column factory whose cells all share the one converter passed in.
 */
package br.com.rj.org.rapidpm.commons.fx.cell;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class StringConverterTableCell<S, T> extends
		AbstractStringConverterTableCell<S, T> {

	public static <S, T> Callback<TableColumn<S, T>, TableCell<S, T>> forTableColumn(
			final StringConverter<T> converter) {
		// This returns a plain TextFieldTableCell, not this class.
		return list -> new TextFieldTableCell<>(converter);
	}

	/**
	 * Set once in the constructor and returned unchanged by getStringConverter.
	 */
	private final StringConverter<T> stringConverter;

	public StringConverterTableCell(final StringConverter<T> pStringConverter) {
		this.stringConverter = pStringConverter;
	}

	@Override
	protected StringConverter<T> getStringConverter() {
		return stringConverter;
	}

}
