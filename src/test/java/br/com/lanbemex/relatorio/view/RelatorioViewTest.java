/*
 * Drives RelatorioView through the shared headless container. The first test covers a text
 * report's lines, font menu and exit. The second covers printing through ImpressoraSubstituta, and
 * the third a table report's header, column widths, Enter-to-choose callback and close event.
 * Views are opened and menus fired on the FX thread through Ambiente.fx. Each test leaves its view
 * closed because the scene scope holds one RelatorioView per bean class until that view is
 * destroyed.
 */
package br.com.lanbemex.relatorio.view;

import static br.com.lanbemex.Ambiente.espera;
import static br.com.lanbemex.Ambiente.fx;
import static br.com.lanbemex.Ambiente.raizes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.lanbemex.Ambiente;
import br.com.lanbemex.cdi.scope.RJScopeContextHolder;
import br.com.lanbemex.impressao.ImpressoraSubstituta;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.enterprise.event.Observes;

import org.junit.jupiter.api.Test;

class RelatorioViewTest {

	/**
	 * Written by TelaPai's observer and read by the test, so it lives on the class rather than on
	 * one observer instance; null means no close event has arrived.
	 */
	static Boolean fechouPai;

	static class TelaPai {
		void fechou(@Observes @Relatorio Boolean pFechou) {
			fechouPai = pFechou;
		}
	}

	/**
	 * Calls showView before initializeParameter, the order Exemplo uses, both inside one FX-thread
	 * task so the view is ready when it is returned.
	 */
	static RelatorioView abrir(RelatorioParameter<?> pParametro) throws Exception {
		return fx(() -> {
			RelatorioView view = Ambiente.bean(RelatorioView.class);
			view.showView(null);
			view.initializeParameter(pParametro);
			return view;
		});
	}

	/**
	 * Fires the first menu's item with the given text pVezes times; an unknown text fails with
	 * NoSuchElementException from get().
	 */
	static void clicar(RelatorioView pView, String pTexto, int pVezes) throws Exception {
		fx(() -> {
			MenuItem item = ((MenuBar) pView.lookup(".menu-bar")).getMenus().get(0).getItems().stream()
					.filter(i -> pTexto.equals(i.getText())).findFirst().get();
			for (int i = 0; i < pVezes; i++) {
				item.fire();
			}
		});
	}

	@Test
	void relatorioTextoMostraLinhasMudaFonteEFecha() throws Exception {
		RelatorioView view = abrir(new RelatorioParameter<>("Texto", "a\nb\nc", false));
		ListView<?> lista = fx(() -> (ListView<?>) view.lookup(".list-view"));
		assertEquals(List.of("a", "b", "c"), lista.getItems());
		assertEquals("Texto", fx(() -> ((javafx.stage.Stage) view.getScene().getWindow()).getTitle()));

		// The menu is clicked more often than needed. Twenty decreases from 20, at one or more
		// points each, would pass 0, so the expected 3 shows a lower limit.
		clicar(view, "Aumentar fonte", 15);
		assertTrue(lista.getStyle().startsWith("-fx-font-size: 20;"), lista.getStyle());
		clicar(view, "Diminuir fonte", 20);
		assertTrue(lista.getStyle().startsWith("-fx-font-size: 3;"), lista.getStyle());

		// Exit closes the window and removes the instance from RJScopeContextHolder, so the next
		// request builds a new view.
		clicar(view, "Sair", 1);
		assertFalse(fx(() -> view.getScene().getWindow().isShowing()));
		assertNull(RJScopeContextHolder.getInstance().getBean(RelatorioView.class));
	}

	@Test
	void imprimirEntregaLinhasAImpressoraEMostraRetorno() throws Exception {
		RelatorioView view = abrir(new RelatorioParameter<>("Texto", List.of("x", "y"), false));
		// Deleted first so the file read back holds only this print's lines.
		Files.deleteIfExists(ImpressoraSubstituta.getArquivo());
		// Posted without waiting for the handler to return, then the alert is polled for, so an
		// item that stays inside a modal dialog cannot stall the test.
		Platform.runLater(() -> ((MenuBar) view.lookup(".menu-bar")).getMenus().get(0).getItems().get(0).fire());

		espera(() -> !raizes(DialogPane.class).isEmpty());
		DialogPane alerta = fx(() -> raizes(DialogPane.class).get(0));
		// The alert shows how many lines went to the printer: two, for x and y.
		assertEquals("2", alerta.getContentText());
		assertEquals(List.of("x", "y"), Files.readAllLines(ImpressoraSubstituta.getArquivo()));
		fx(() -> ((Button) alerta.lookupButton(ButtonType.OK)).fire());
		clicar(view, "Sair", 1);
	}

	@Test
	void relatorioTabelaEntregaLinhaAoCallbackEReabreLimpo() throws Exception {
		List<List<String>> escolhidas = new ArrayList<>();
		// Key 0 is the header row naming the columns; the other keys become table rows in
		// insertion order.
		Map<Integer, List<String>> mapa = new LinkedHashMap<>();
		mapa.put(0, List.of("Código", "Nome"));
		mapa.put(1, List.of("1", "Ana"));
		mapa.put(2, List.of("2", "Bia"));
		RelatorioView view = abrir(new RelatorioParameter<>("Tabela", mapa, true, linha -> {
			escolhidas.add(linha);
			return null;
		}, List.of(80.0)));
		TableView<List<String>> tabela = fx(() -> (TableView<List<String>>) view.lookup(".table-view"));
		assertEquals(List.of("Código", "Nome"), tabela.getColumns().stream().map(c -> c.getText()).collect(Collectors.toList()));
		assertEquals(List.of(List.of("1", "Ana"), List.of("2", "Bia")), tabela.getItems());
		// One width is given for two columns: the first column prefers 80, and the second keeps
		// its default sizing and stays resizable.
		assertEquals(80.0, tabela.getColumns().get(0).getPrefWidth());
		assertTrue(tabela.getColumns().get(1).isResizable());

		fx(() -> {
			tabela.getSelectionModel().select(1);
			// Enter on the selected row at index 1 hands ["2", "Bia"] to the callback and closes
			// the window.
			tabela.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
		});
		assertEquals(List.of(List.of("2", "Bia")), escolhidas);
		assertFalse(fx(() -> view.getScene().getWindow().isShowing()));

		// The header is put back at key 0 before the map is reused, so the second view gets it
		// whatever the first view did to the map.
		mapa.put(0, List.of("Código", "Nome"));
		fechouPai = null;
		RelatorioView segunda = abrir(new RelatorioParameter<>("Tabela", mapa, true));
		assertNotSame(view, segunda);
		assertEquals(2, fx(() -> ((TableView<?>) segunda.lookup(".table-view")).getColumns().size()));
		// Closing the window as its X button does fires the @Relatorio event with true, which
		// TelaPai observes.
		Ambiente.fechar(segunda);
		assertEquals(Boolean.TRUE, fechouPai);
	}

}
