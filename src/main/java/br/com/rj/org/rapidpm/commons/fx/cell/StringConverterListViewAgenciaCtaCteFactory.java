package br.com.rj.org.rapidpm.commons.fx.cell;

import com.lanbemex.srvp.comm.enums.RelatorioItemPadraoKey;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioItemPadrao;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.cell.TextFieldListCell;
import javafx.util.Callback;
import javafx.util.StringConverter;

/**
 * A list cell factory that applies the "listview_cor_igual" style to items whose key belongs to
 * the agency account report.
 */
public class StringConverterListViewAgenciaCtaCteFactory<T> implements
		Callback<ListView<T>, ListCell<T>> {
	private final StringConverter<T> converter;

	public StringConverterListViewAgenciaCtaCteFactory(
			final StringConverter<T> converter) {
		this.converter = converter;
	}

	@Override
	public ListCell<T> call(final ListView<T> list) {
		return new TextFieldListCell<T>(converter) {
			@Override
			public void updateItem(final T item, final boolean empty) {
				// The super call runs first so the converter text is set before the style class is
				// adjusted.
				super.updateItem(item, empty);
				StringConverterListViewAgenciaCtaCteFactory.this.updateItem(this, item, empty);
			}
		};
	}

	private void updateItem(final ListCell<T> listCell, final T item,
			final boolean empty) {

		// Cells are reused for other items, so the class is removed before each item is checked.
		listCell.getStyleClass().remove("listview_cor_igual");
		try {
			// The cast fails for items that are not RelatorioItemPadrao, and a null item on an
			// empty cell fails at getChave(); both end in the catch below.
			final RelatorioItemPadrao relatorioItemPadrao = (RelatorioItemPadrao) item;
			if (RelatorioItemPadraoKey
					.isChavePertenceRelAgenciaCtaCte(relatorioItemPadrao
							.getChave())) {
				listCell.getStyleClass().add("listview_cor_igual");
			}
		} catch (Exception e) {
			// fizemos isso para não dar exception,
			// pois sera utilizada por um classe generic, com isso
			// pode ser
			// un caso em que o cast nao da certo.
		}

	}

}
