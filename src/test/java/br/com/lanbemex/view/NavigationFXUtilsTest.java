/*
 * Checks that NavigationFXUtils.lookupAllControls returns only @FXML fields holding a Control. The
 * unset Button, the Pane and the TextField without @FXML are all left out.
 */
package br.com.lanbemex.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.lanbemex.Ambiente;

import java.util.Set;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;

class NavigationFXUtilsTest {

	static class Controlador extends FXController {
		@FXML TextField campo = new TextField();
		@FXML Label rotulo = new Label();
		@FXML Button naoCarregado;
		@FXML Pane painel = new Pane();
		TextField semFxml = new TextField();
		public Pane getRoot() {
			return painel;
		}
		protected Button getSairButton() {
			return null;
		}
		protected MenuBar getMenuBar() {
			return null;
		}
	}

	@Test
	void achaSoControlesFxmlPreenchidos() throws Exception {
		// Built on the FX thread because its field initializers create controls.
		Controlador c = Ambiente.fx(Controlador::new);
		assertEquals(Set.of(c.campo, c.rotulo), NavigationFXUtils.lookupAllControls(LogManager.getLogger(), c));
	}
}
