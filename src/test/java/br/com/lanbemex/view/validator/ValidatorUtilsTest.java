/*
 * Checks that ValidatorUtils.registerValidator applies a validator only while the given condition
 * is true. With the condition false, an empty field shows no error. Once the condition is true
 * again, the next edit validates once more. Registering on a Button is refused and returns false,
 * while the text field is accepted and returns true.
 */
package br.com.lanbemex.view.validator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.lanbemex.Ambiente;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import org.apache.logging.log4j.LogManager;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.junit.jupiter.api.Test;

class ValidatorUtilsTest {

	TextField campo;
	ValidationSupport suporte;

	/** Edits the field on the FX thread, then answers, once the queued results are written, whether it has an error. */
	boolean erroApos(String pTexto) throws Exception {
		Ambiente.fx(() -> campo.setText(pTexto));
		return Ambiente.fx(() -> suporte.getHighestMessage(campo).isPresent());
	}

	@Test
	void validaSoEnquantoCondicaoVerdadeira() throws Exception {
		campo = Ambiente.fx(() -> new TextField("a"));
		suporte = Ambiente.fx(ValidationSupport::new);
		SimpleBooleanProperty condicao = new SimpleBooleanProperty(true);
		Validator<String> validador = Validator.createEmptyValidator("obrigatório");
		assertTrue(ValidatorUtils.registerValidator(suporte, condicao, campo, validador, LogManager.getLogger()));
		assertFalse(erroApos("a"));
		assertTrue(erroApos(""));
		Ambiente.fx(() -> condicao.set(false));
		// With the condition false, emptying the field raises no error.
		assertFalse(erroApos(""));
		assertFalse(erroApos("b"));
		assertFalse(erroApos(""));
		Ambiente.fx(() -> condicao.set(true));
		// After the condition is back on, emptying the field raises the error again.
		assertTrue(erroApos(""));
		assertFalse(erroApos("c"));
		assertFalse(ValidatorUtils.registerValidator(suporte, condicao, Ambiente.fx(() -> new Button()), validador, LogManager.getLogger()));
	}
}
