/*
 * Checks the cell factories against real laid-out cells. Currency and formatter table cells format
 * a BigDecimal with the injected @RJNumberFormat and leave null items blank. Converter cells, for
 * both tables and lists, show the converter's toString. The agency factory highlights only
 * AGENCIA_CTA_CTE items. tabela builds a one-column table whose cell value is the row item itself,
 * and celulas lays a control out headless and reads its first three used cells in row order.
 */
package br.com.rj.org.rapidpm.commons.fx.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.lanbemex.Ambiente;
import br.com.lanbemex.cdi.javafx.RJNumberFormat;

import com.lanbemex.srvp.comm.returns.transporte.RelatorioItemPadrao;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.scene.Scene;
import javafx.scene.control.Control;
import javafx.scene.control.IndexedCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;
import javafx.util.StringConverter;

import javax.inject.Inject;

import org.junit.jupiter.api.Test;

class CelulasTest {

	static class Tela {
		@Inject CurrencyTableCellFactory<BigDecimal> fabrica;
		@Inject @RJNumberFormat NumberFormat formato;
	}

	static final StringConverter<Object> CONVERSOR = new StringConverter<>() {
		public String toString(Object o) {
			return "<" + o + ">";
		}
		public Object fromString(String s) {
			return s;
		}
	};

	/** Lays the control out as a screen would and reads its first cells, in row order. */
	static <R> List<R> celulas(Control pControle, Function<IndexedCell<?>, R> pLeitura) throws Exception {
		return Ambiente.fx(() -> {
			// CSS and layout need a Scene, so one is created only when the control has none.
			if (pControle.getScene() == null) {
				new Scene(pControle);
			}
			// A fixed size gives layout room to create row cells; without it no cells would exist
			// to read.
			pControle.resize(200, 120);
			pControle.applyCss();
			pControle.layout();
			// In a TableView the TableRow also matches ".indexed-cell", so only TableCells are
			// kept there. A negative index marks an unused cell. limit(3) means a two-item control
			// also returns its empty third row.
			return pControle.lookupAll(".indexed-cell").stream().map(n -> (IndexedCell<?>) n)
					.filter(c -> c.isVisible() && c.getIndex() >= 0 && (c instanceof TableCell || !(pControle instanceof TableView)))
					.sorted(Comparator.comparingInt(IndexedCell::getIndex)).limit(3).map(pLeitura).collect(Collectors.toList());
		});
	}

	@SafeVarargs
	static <T> TableView<T> tabela(Callback<TableColumn<T, T>, TableCell<T, T>> pFabrica, T... pItens) throws Exception {
		return Ambiente.fx(() -> {
			TableColumn<T, T> coluna = new TableColumn<>();
			coluna.setCellValueFactory(c -> new SimpleObjectProperty<>(c.getValue()));
			coluna.setCellFactory(pFabrica);
			TableView<T> tabela = new TableView<>(FXCollections.observableArrayList(pItens));
			tabela.getColumns().add(coluna);
			return tabela;
		});
	}

	@Test
	void celulaMoedaFormata() throws Exception {
		Tela t = Ambiente.bean(Tela.class);
		// The second value is null for the null item and the third for the empty row past the
		// items.
		List<String> esperado = Arrays.asList(t.formato.format(new BigDecimal("1234.5")), null, null);
		assertEquals(esperado, celulas(tabela(t.fabrica, new BigDecimal("1234.5"), null), IndexedCell::getText));
		assertEquals(esperado, celulas(tabela(c -> new FormatterTableCell<>(t.formato), new BigDecimal("1234.5"), null), IndexedCell::getText));
	}

	@Test
	void celulaConversorMostraToString() throws Exception {
		Ambiente.container();
		List<String> esperado = Arrays.asList("<1>", "<2>", null);
		assertEquals(esperado, celulas(tabela(StringConverterTableCell.forTableColumn(CONVERSOR), (Object) 1, 2), IndexedCell::getText));
		assertEquals(esperado, celulas(tabela(c -> new StringConverterTableCell<>(CONVERSOR), (Object) 1, 2), IndexedCell::getText));
		ListView<Object> lista = Ambiente.fx(() -> new ListView<>(FXCollections.observableArrayList(1, 2)));
		lista.setCellFactory(StringConverterListViewFactory.forListCollumn(CONVERSOR));
		assertEquals(esperado, celulas(lista, IndexedCell::getText));
	}

	@Test
	void linhaAgenciaCtaCteDestacada() throws Exception {
		RelatorioItemPadrao agencia = new RelatorioItemPadrao("AGENCIA_CTA_CTE"), padrao = new RelatorioItemPadrao("PADRAO");
		ListView<Object> lista = Ambiente.fx(() -> new ListView<>(FXCollections.observableArrayList(agencia, padrao, "x")));
		lista.setCellFactory(new StringConverterListViewAgenciaCtaCteFactory<>(CONVERSOR));
		Function<IndexedCell<?>, Boolean> destacada = c -> c.getStyleClass().contains("listview_cor_igual");
		assertEquals(Arrays.asList(true, false, false), celulas(lista, destacada));
		// Filling every row with agency items and then replacing them checks that reused cells
		// drop the highlight.
		Ambiente.fx(() -> lista.getItems().setAll(agencia, agencia));
		celulas(lista, destacada);
		Ambiente.fx(() -> lista.getItems().setAll(padrao, "x"));
		assertEquals(Arrays.asList(false, false, false), celulas(lista, destacada));
	}
}
