/*
 * Exercises FXController's shared behaviour through Tela, a minimal controller whose root is a
 * VBox holding an OK button and a Sair button. The tests cover keyboard shortcuts, required and
 * numeric field validation, mapping exceptions to dialogs, modal messages, passing parameters into
 * views and adding the fiscal menu. Calls that open a dialog and block are started elsewhere,
 * through Platform.runLater or runAsync. Meanwhile the test thread polls with aguarda until a
 * ".dialog-pane" appears in some window, then fires a button on the FX thread with fecha.
 * fechaJanelas hides every window after each test, so the next test cannot find a dialog left
 * behind.
 */
package br.com.lanbemex.view;

import static br.com.lanbemex.Ambiente.espera;
import static br.com.lanbemex.Ambiente.fx;
import static java.util.concurrent.CompletableFuture.runAsync;
import static java.util.concurrent.CompletableFuture.supplyAsync;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.lanbemex.Ambiente;
import br.com.lanbemex.cdi.javafx.CloseWindowEvent;
import br.com.lanbemex.cdi.scope.RJKillEvent;
import br.com.lanbemex.cdi.scope.RJSceneScope;
import br.com.lanbemex.cdi.scope.RJScopeContextHolder;
import br.com.lanbemex.exception.ComunicacaoAS400Exception;
import br.com.lanbemex.exception.DatabaseLockException;
import br.com.lanbemex.exception.InfoException;
import br.com.lanbemex.model.cdi.event.ParameterView;
import br.com.lanbemex.relatorio.view.RelatorioView;
import br.com.lanbemex.server.rest.exception.RestServiceException;

import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.beans.binding.BooleanBinding;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.enterprise.event.Observes;
import javax.enterprise.event.ObserverException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FXControllerTest {

	static class Tela extends FXController {
		final Button ok = new Button("OK"), sair = new Button("Sair");
		final VBox raiz = new VBox(ok, sair);
		/**
		 * Left null by default, so menuFiscalSoComBarra can compare a controller that has a bar
		 * with one that has none.
		 */
		MenuBar barra;

		@Override protected Button getSairButton() { return sair; }
		@Override protected Button getOkButton() { return ok; }
		@Override protected MenuBar getMenuBar() { return barra; }
		@Override public Pane getRoot() { return raiz; }
	}

	/** A sale screen of the calling application; its FXML makes a Tela its controller. */
	@RJSceneScope
	static class TelaVenda extends FXViewBaseAnchorPane<Tela> implements BiInitializerView<CharSequence, ParameterView> {
		/**
		 * Static and shared across tests, so each test clears it first. The FX thread adds to it
		 * while the test thread polls its size, hence the concurrent list.
		 */
		static final List<Object> PARAMETROS = new CopyOnWriteArrayList<>();
		@Override public String getTitulo() { return "Venda de passagens"; }
		/**
		 * Puts the controller's root into this view, so the OK and Sair buttons appear when the
		 * view is shown.
		 */
		@Override protected void postInitController() { getChildren().add(getController().raiz); }
		@Override public void initializeParameter(CharSequence pTexto) { PARAMETROS.add(String.valueOf(pTexto)); }
		@Override public void initializeParameter(ParameterView pParametro) { PARAMETROS.add(String.valueOf(pParametro)); }
	}

	static class Observador {
		static final List<RJKillEvent> EVENTOS = new CopyOnWriteArrayList<>();
		void observa(@Observes @CloseWindowEvent RJKillEvent pEvento) { EVENTOS.add(pEvento); }
	}

	/**
	 * Builds the controller as a bean and shows its root in a new Stage on the FX thread, so the
	 * controller belongs to a showing window.
	 */
	static Tela tela() throws Exception {
		Tela tela = Ambiente.bean(Tela.class);
		fx(() -> {
			Stage stage = new Stage();
			stage.setScene(new Scene(new StackPane(tela.raiz)));
			stage.show();
		});
		return tela;
	}

	static Node procura(String pSeletor) {
		// Searches open windows in Window.getWindows order and returns the first node that
		// matches, or null when no window has one.
		return Window.getWindows().stream().map(w -> w.getScene().getRoot().lookup(pSeletor))
				.filter(Objects::nonNull).findFirst().orElse(null);
	}

	static DialogPane aguarda() throws Exception {
		// Polls from the test thread until a dialog exists, then reads it again on the FX thread
		// to hand it back.
		espera(() -> procura(".dialog-pane") != null);
		return fx(() -> (DialogPane) procura(".dialog-pane"));
	}

	/** Waits for a showing dialog, fires its button and gives its pane back. */
	static DialogPane fecha(ButtonType pBotao) throws Exception {
		DialogPane pane = aguarda();
		// lookupButton gives null when the dialog lacks that button, so asking for an absent
		// ButtonType fails inside fx.
		fx(() -> ((Button) pane.lookupButton(pBotao)).fire());
		return pane;
	}

	static String titulo(DialogPane pPane) {
		return ((Stage) pPane.getScene().getWindow()).getTitle();
	}

	@AfterEach
	void fechaJanelas() throws Exception {
		// Hiding a window removes it from Window.getWindows, so the list is copied before
		// iterating.
		fx(() -> new ArrayList<>(Window.getWindows()).forEach(Window::hide));
	}

	static void tecla(Node pAlvo, KeyCode pTecla) {
		// Builds a plain key press with empty character and text and no modifiers, enough for the
		// shortcut handler to match on the key code.
		Event.fireEvent(pAlvo, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", pTecla, false, false, false, false));
	}

	@Test
	void atalhosDisparamBotoes() throws Exception {
		Tela tela = tela();
		Button outro = new Button("Outro");
		List<String> disparos = new ArrayList<>();
		fx(() -> {
			tela.raiz.getChildren().add(outro);
			for (Button botao : List.of(tela.ok, tela.sair, outro)) {
				botao.setOnAction(e -> disparos.add(botao.getText()));
			}
			// Called after the action handlers are set, so the shortcuts fire the handlers above.
			tela.initializeAtalhos();
			tecla(tela.raiz, KeyCode.F3);
			tecla(tela.raiz, KeyCode.ESCAPE);
			tecla(tela.raiz, KeyCode.ENTER);
			tecla(outro, KeyCode.ENTER);
		});
		// F3 and ESCAPE both fire Sair, whose text now carries "(F3)". ENTER on the root fires OK,
		// but ENTER on another button fires that button instead.
		assertEquals(List.of("Sair (F3)", "Sair (F3)", "OK", "Outro"), disparos);
	}

	@Test
	void camposValidadosControlamBinding() throws Exception {
		Tela tela = Ambiente.bean(Tela.class);
		TextField obrigatorio = new TextField(), numerico = new TextField("12");
		tela.registraCamposObrigatorios(obrigatorio);
		tela.registraCamposNumericos(numerico, "\\d+");
		// The binding is built on the FX thread. Validation results arrive later, so the checks
		// below poll with espera instead of asserting at once.
		BooleanBinding desabilita = fx(tela::bindingDisableCamposObrigatorios);
		espera(() -> desabilita.get() && tela.getValidationSupport().getHighestMessage(obrigatorio)
				.map(m -> m.getText().equals("Campo obrigatório")).orElse(false));
		fx(() -> obrigatorio.setText("a"));
		espera(() -> !desabilita.get());
		// "1a" fails the "\d+" pattern, so the binding disables again, this time with the numeric
		// message.
		fx(() -> numerico.setText("1a"));
		espera(() -> desabilita.get() && tela.getValidationSupport().getHighestMessage(numerico)
				.map(m -> m.getText().equals("Campo aceita somente números")).orElse(false));
	}

	@Test
	void trataExcecaoPorTipo() throws Exception {
		Tela tela = tela();
		Observador.EVENTOS.clear();
		// A lock error shows "Sistema já aberto" and then fires exactly one kill event asking to
		// close everything.
		Platform.runLater(() -> tela.trataExcecao(new DatabaseLockException("lock")));
		assertEquals("Sistema já aberto", fecha(ButtonType.OK).getContentText());
		espera(() -> Observador.EVENTOS.size() == 1 && Observador.EVENTOS.get(0).isCloseAll());
		// A connection failure maps to the same error dialog whether it is thrown directly or
		// wrapped in an ObserverException. Once that dialog is closed, no dialog is left open.
		for (Throwable conexao : List.of(new RestServiceException("Unable to invoke request: x"),
				new ObserverException(new RestServiceException("Unable to invoke request")))) {
			Platform.runLater(() -> tela.trataExcecao(conexao));
			DialogPane pane = fecha(ButtonType.OK);
			assertEquals("Não foi possível conectar ao Servidor de Aplicação.", pane.getContentText());
			assertTrue(pane.getStyleClass().contains("error"));
			assertEquals(null, fx(() -> procura(".dialog-pane")));
		}
		// AS400 and info exceptions show their own message in a warning dialog.
		for (Throwable aviso : List.of(new ComunicacaoAS400Exception(new AS400MensagemException("AS400 diz")),
				new InfoException("Info"))) {
			Platform.runLater(() -> tela.trataExcecao(aviso));
			DialogPane pane = fecha(ButtonType.OK);
			assertEquals(aviso.getMessage(), pane.getContentText());
			assertTrue(pane.getStyleClass().contains("warning"));
		}
		// Any other exception gets the "Erro inesperado" title and a generic header.
		Platform.runLater(() -> tela.trataExcecao(new IllegalStateException("inesperado")));
		assertEquals("Erro inesperado", titulo(aguarda()));
		assertEquals("Ocorreu um erro no sistema.", fecha(ButtonType.OK).getHeaderText());
	}

	@Test
	void bloqueioFechaEDestroiTodasAsTelas() throws Exception {
		// Views are nodes, so they are created as beans on the FX thread.
		TelaVenda venda = fx(() -> Ambiente.bean(TelaVenda.class));
		RelatorioView relatorio = fx(() -> Ambiente.bean(RelatorioView.class));
		fx(() -> {
			venda.showView((Window) null);
			relatorio.showView((Window) null);
		});
		// A lock raised from one view's controller closes both windows and removes both views from
		// the scene scope.
		Platform.runLater(() -> venda.getController().trataExcecao(new DatabaseLockException("lock")));
		fecha(ButtonType.OK);
		espera(() -> !venda.getScene().getWindow().isShowing() && !relatorio.getScene().getWindow().isShowing());
		assertNull(RJScopeContextHolder.getInstance().getBean(TelaVenda.class));
		assertNull(RJScopeContextHolder.getInstance().getBean(RelatorioView.class));
	}

	@Test
	void inicializadorRecebeSupertipoENulo() throws Exception {
		TelaVenda venda = fx(() -> Ambiente.bean(TelaVenda.class));
		TelaVenda.PARAMETROS.clear();
		fx(() -> {
			venda.showView((Window) null);
			// The function result is a String, and it reaches TelaVenda's CharSequence
			// initializer.
			venda.showView(TelaVenda.class, v -> "texto");
		});
		espera(() -> TelaVenda.PARAMETROS.size() == 1);
		// A null result still reaches an initializer and is recorded as "null", which makes the
		// second entry.
		fx(() -> venda.showView(TelaVenda.class, v -> null));
		espera(() -> TelaVenda.PARAMETROS.size() == 2);
		assertEquals(List.of("texto", "null"), TelaVenda.PARAMETROS);
		Ambiente.fechar(venda);
	}

	@Test
	void mensagensDevolvemEscolha() throws Exception {
		Tela tela = tela();
		// runAsync is used because the message call blocks until its dialog closes. The later
		// get() waits for it and surfaces any failure. "gen.alerta" is resolved to the text
		// "Alerta", while free text on the next call is shown as given.
		CompletableFuture<?> espera = runAsync(() -> tela.showMessageInfo("gen.alerta"));
		assertEquals("Alerta", fecha(ButtonType.OK).getContentText());
		espera.get();
		espera = runAsync(() -> tela.showMessageInfo("Texto livre"));
		assertEquals("Texto livre", fecha(ButtonType.OK).getContentText());
		espera.get();
		espera = runAsync(() -> tela.showMessageError("Falhou"));
		assertEquals("Falhou", fecha(ButtonType.OK).getContentText());
		espera.get();
		// The confirmation returns the button that was pressed, wrapped in an Optional.
		CompletableFuture<Optional<ButtonType>> escolha = supplyAsync(
				() -> tela.showConfirmationMessage("Confirma?", ButtonType.YES, ButtonType.NO));
		assertEquals("Confirma?", fecha(ButtonType.NO).getContentText());
		assertEquals(ButtonType.NO, escolha.get().get());
		CompletableFuture<String> entrada = new CompletableFuture<>();
		// The input dialog is opened on the FX thread, filled in through its text field, and
		// confirmed with OK, which returns the typed text.
		Platform.runLater(() -> entrada.complete(tela.showInputDialog("Pasta?")));
		espera(() -> procura(".text-field") != null);
		fx(() -> ((TextField) procura(".text-field")).setText("dados"));
		assertEquals("Pasta?", fecha(ButtonType.OK).getHeaderText());
		assertEquals("dados", entrada.get());
		// Called on the test thread, this returns without waiting, since the next line still finds
		// the dialog open. Its title and header come from the arguments.
		Ambiente.bean(WindowAlertMessage.class).showException(new RuntimeException("x"), "Título", "Topo", tela.getWindow());
		assertEquals("Título", titulo(aguarda()));
		assertEquals("Topo", fecha(ButtonType.OK).getHeaderText());
		DialogFactory fabrica = Ambiente.bean(DialogFactory.class);
		fx(() -> {
			// The factory only builds alerts, so they can be checked without being shown.
			Alert erro = fabrica.createAlertError("Título", "Erro");
			assertEquals(List.of(Alert.AlertType.ERROR, "Título", "Erro"), List.of(erro.getAlertType(), erro.getTitle(), erro.getContentText()));
			Alert info = fabrica.createAlertInformation("Info");
			assertEquals(List.of(Alert.AlertType.INFORMATION, "Info"), List.of(info.getAlertType(), info.getContentText()));
		});
	}

	@Test
	void menuFiscalSoComBarra() throws Exception {
		Tela com = Ambiente.bean(Tela.class), sem = Ambiente.bean(Tela.class);
		com.barra = new MenuBar();
		fx(() -> {
			// initialize runs the base lifecycle. With a bar, exactly one fiscal menu is added;
			// without one, the call still completes.
			com.initialize(null, null);
			sem.initialize(null, null);
		});
		assertEquals("menuFiscal", com.barra.getMenus().get(0).getId());
		assertEquals("Menu Fiscal", com.barra.getMenus().get(0).getText());
		assertEquals(1, com.barra.getMenus().size());
	}

}
