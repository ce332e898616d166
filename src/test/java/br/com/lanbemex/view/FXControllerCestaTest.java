/*
 * Checks how resetRetener on the sale basket controller changes which fields are shown, the basket
 * button's style and the agency field, depending on the session user, its flags and the sale
 * modality. Venda lets FXControllerCesta run without loading FXML: its constructor fills every
 * @FXML field with a fresh control. The test gets it through Ambiente.bean, sets the session user
 * and modality on dadosSessao, and then makes all calls and assertions on the FX thread, since
 * they touch controls.
 */
package br.com.lanbemex.view;

import static br.com.lanbemex.Ambiente.fx;
import static br.com.lanbemex.view.FXControllerCesta.CestaController.VendaAberto;
import static br.com.lanbemex.view.FXControllerCesta.CestaController.VendaPassagens;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.lanbemex.Ambiente;
import br.com.lanbemex.model.sessao.UsuarioSessao;

import com.lanbemex.srvp.comm.enums.Modalidade;

import java.lang.reflect.Field;
import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.Test;

class FXControllerCestaTest {

	static class Venda extends FXControllerCesta {
		Venda() throws Exception {
			// Only fields declared directly on FXControllerCesta are filled, not inherited ones.
			// Each @FXML field type needs a public no-argument constructor, or building Venda
			// throws.
			for (Field campo : FXControllerCesta.class.getDeclaredFields()) {
				if (campo.isAnnotationPresent(FXML.class)) {
					campo.set(this, campo.getType().getConstructor().newInstance());
				}
			}
		}

		@Override protected Button getSairButton() { return null; }
		@Override protected MenuBar getMenuBar() { return null; }
		@Override public Pane getRoot() { return null; }

		/** Visible passenger number, series, sub-series, check digit; basket marked; agency disabled. */
		List<Boolean> estado() {
			// The order of these values matches the javadoc above, and every assertion on estado()
			// below depends on it.
			return List.of(txtNumPassageiro.isVisible(), txtSerie.isVisible(), txtSuSerie.isVisible(), txtDvSerie.isVisible(),
					btnCestaCompras.getStyleClass().contains("button_formapagamento_selecionada"), txtAgencia.isDisable());
		}
	}

	@Test
	void resetRetenerSegueSessao() throws Exception {
		// The lines that follow write to dadosSessao right away, so the controller is taken as a
		// bean rather than built with new.
		Venda venda = Ambiente.bean(Venda.class);
		UsuarioSessao usuario = new UsuarioSessao();
		usuario.setCodigoTipoUsuario("A");
		usuario.setD2D69("N");
		usuario.setD2D70("N");
		venda.dadosSessao.setUsuarioSessao(usuario);
		venda.dadosSessao.setModalidade(Modalidade.VendaNormal);
		fx(() -> {
			// Type "A" toggles even on load, with the basket button disabled.
			assertEquals(List.of(true, true), List.of(venda.resetRetener(VendaPassagens, false, true), venda.btnCestaCompras.isDisable()));
			assertEquals(List.of(false, false, false, false, true, false), venda.estado());
			// The true second argument changes the result for type "A": the call now returns
			// false, shows the passenger and series fields, unmarks the basket and disables the
			// agency field.
			assertEquals(false, venda.resetRetener(VendaPassagens, true, true));
			assertEquals(List.of(true, true, false, false, false, true), venda.estado());
			usuario.setCodigoTipoUsuario("B");
			// A type "B" user gets false until permissaoBilheteiro14 is granted; after that the
			// call returns true and the basket button is left enabled.
			assertEquals(false, venda.resetRetener(VendaPassagens, true, true));
			usuario.setPermissaoBilheteiro14(true);
			assertEquals(List.of(true, false), List.of(venda.resetRetener(VendaPassagens, true, true), venda.btnCestaCompras.isDisable()));
			venda.dadosSessao.setModalidade(Modalidade.VendaAberto);
			// Under VendaAberto only the VendaAberto argument answers true; VendaPassagens answers
			// false.
			assertEquals(false, venda.resetRetener(VendaPassagens, true, true));
			assertEquals(true, venda.resetRetener(VendaAberto, true, true));
			usuario.setD2D69("S");
			usuario.setD2D70("S");
			usuario.setPermissaoBilheteiro27(true);
			usuario.setPermissaoBilheteiro28(true);
			venda.chkImpPosterior.setVisible(false);
			venda.dadosSessao.setModalidade(Modalidade.VendaAgencia);
			// In VendaAgencia with both D2D flags "S" and permissions 27 and 28, all four fields
			// show and the agency field is enabled. chkImpPosterior, hidden just before, comes
			// back visible and selected.
			assertEquals(false, venda.resetRetener(VendaPassagens, true, false));
			assertEquals(List.of(true, true, true, true, false, false), venda.estado());
			assertEquals(List.of(true, true), List.of(venda.chkImpPosterior.isVisible(), venda.chkImpPosterior.isSelected()));
		});
	}

}
