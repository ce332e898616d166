package br.com.rj.org.rapidpm.commons.fx.cell;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * A TableColumn cell factory answering each call with the subclass's getTableCell().
 */
public abstract class AbstractRJTableCellFactory<S, T> implements Callback<TableColumn<S, T>, TableCell<S, T>> {

	protected abstract TableCell<S, T> getTableCell();

	@Override
	public TableCell<S, T> call(final TableColumn<S, T> pTableColumn) {
		return getTableCell();
	}

}
