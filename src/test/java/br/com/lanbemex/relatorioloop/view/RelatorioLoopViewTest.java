/*
 * Follows a drill-down report through three levels. A @RelatorioLoop event opens the first view.
 * Choosing an item asks the callback for the next level and opens it in a window owned by the
 * previous one, while an empty level opens nothing. Closing a view removes its entry, keyed by
 * identity hash under its class, from RJSessionContextHolder, and a close-all RJKillEvent clears
 * what remains.
 */
package br.com.lanbemex.relatorioloop.view;

import static br.com.lanbemex.Ambiente.espera;
import static br.com.lanbemex.Ambiente.fx;
import static br.com.lanbemex.Ambiente.raizes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import br.com.lanbemex.Ambiente;
import br.com.lanbemex.cdi.javafx.CloseWindowEvent;
import br.com.lanbemex.cdi.scope.RJKillEvent;
import br.com.lanbemex.cdi.scope.RJSessionContextHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.util.StringConverter;

import javax.enterprise.util.AnnotationLiteral;
import javax.enterprise.util.TypeLiteral;

import org.junit.jupiter.api.Test;

class RelatorioLoopViewTest {

	@Test
	void selecionarLinhaAbreProximoNivelEFecharDestroiView() throws Exception {
		// A copy-on-write list, read by FX-thread checks while the callback adds to it.
		List<Object> selecionados = new CopyOnWriteArrayList<>();
		StringConverter<Object> converter = new StringConverter<Object>() {
			public String toString(Object pItem) {
				return "> " + pItem;
			}

			public Object fromString(String pTexto) {
				return null;
			}
		};
		// One item, "A". Choosing A yields the level {1: A1} and choosing anything else yields an
		// empty level, so A1 is a leaf.
		RelatorioLoopParameter<Object> primeiro = new RelatorioLoopParameter<>("Loop", Map.of(1, "A"), item -> {
			selecionados.add(item);
			return "A".equals(item) ? Map.of(1, "A1") : Map.of();
		}, converter, null, RelatorioLoopTypeScreen.NORMAL);
		fx(() -> Ambiente.container().event().select(new TypeLiteral<RelatorioLoopParameter<Object>>() {
		}, new AnnotationLiteral<RelatorioLoop>() {
		}).fire(primeiro));

		RelatorioLoopView view = fx(() -> raizes(RelatorioLoopView.class).get(0));
		ListView<Object> lista = fx(() -> (ListView<Object>) view.lookup(".list-view"));
		assertEquals(List.of("A"), lista.getItems());
		// The first menu item sets the list's font size to 11.
		fx(() -> ((MenuBar) view.lookup(".menu-bar")).getMenus().get(0).getItems().get(0).fire());
		assertEquals("-fx-font-size: 11", lista.getStyle());

		fx(() -> lista.getSelectionModel().select(0));
		espera(() -> raizes(RelatorioLoopView.class).size() == 2);
		RelatorioLoopView proximo = fx(() -> raizes(RelatorioLoopView.class).stream().filter(v -> v != view).findFirst().get());
		// The second level's stage is owned by the first window.
		assertSame(view.getScene().getWindow(), fx(() -> ((javafx.stage.Stage) proximo.getScene().getWindow()).getOwner()));
		ListView<Object> listaProximo = fx(() -> (ListView<Object>) proximo.lookup(".list-view"));
		assertEquals(List.of("A1"), listaProximo.getItems());

		fx(() -> listaProximo.getSelectionModel().select(0));
		espera(() -> selecionados.contains("A1"));
		// Gives a window from the empty level time to appear before the count is checked; the
		// count stays at two.
		Thread.sleep(500);
		assertEquals(2, fx(() -> raizes(RelatorioLoopView.class).size()));

		Ambiente.fechar(proximo);
		assertFalse(fx(() -> proximo.getScene().getWindow().isShowing()));
		// Closing the window removes this view's identity-hash entry under its class.
		assertFalse(RJSessionContextHolder.getInstance().getBeans().getOrDefault(RelatorioLoopView.class, Map.of())
				.containsKey(System.identityHashCode(proximo)));
		// A close-all event, built with the class alone, closes and destroys the drill-down view left.
		fx(() -> Ambiente.container().event().select(RJKillEvent.class, new AnnotationLiteral<CloseWindowEvent>() {
		}).fire(new RJKillEvent(true, RelatorioLoopView.class)));
		// The event also closes the first view and then removes the whole class entry.
		assertFalse(fx(() -> view.getScene().getWindow().isShowing()));
		assertFalse(RJSessionContextHolder.getInstance().getBeans().containsKey(RelatorioLoopView.class));
	}

}
