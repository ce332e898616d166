/*
 * Abstract base for JavaFX controllers that adds keyboard shortcuts, exception handling, field
 * validation, alerts, file choosing, printing and window closing. Subclasses supply the root pane,
 * menu bar, exit button and optional OK button. initializeAtalhos maps F3 and Escape to the exit
 * button and Enter to the OK button, then installs a key handler on the root, which needs the root
 * to be in a scene. trataExcecao sorts an exception into a close-all, a connection alert, an AS400
 * message, an info alert or a modal exception dialog. Closing fires an RJKillEvent that carries
 * the root's parent pane.
 */
package br.com.lanbemex.view;

import br.com.lanbemex.cdi.javafx.CloseWindowEvent;
import br.com.lanbemex.cdi.scope.RJKillEvent;
import br.com.lanbemex.exception.CommonException;
import br.com.lanbemex.exception.ComunicacaoAS400Exception;
import br.com.lanbemex.exception.DatabaseLockException;
import br.com.lanbemex.exception.InfoException;
import br.com.lanbemex.messages.MessageControl;
import br.com.lanbemex.server.rest.exception.RestServiceException;
import br.com.lanbemex.view.concurrency.RJExecuterService;
import br.com.lanbemex.view.concurrency.RJTask;

import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.fxml.FXML;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Control;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Window;

import javax.enterprise.event.Event;
import javax.enterprise.event.ObserverException;
import javax.inject.Inject;

import org.apache.logging.log4j.Logger;
import org.controlsfx.dialog.ExceptionDialog;
import org.controlsfx.validation.Severity;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.rapidpm.commons.cdi.fx.JavaFXBaseController;
import org.rapidpm.commons.cdi.logger.CDILogger;

public abstract class FXController extends JavaFXBaseController{

	@Inject
	private MessageControl messageControl;

	@Inject
	@CDILogger
	private Logger logger;

	@Inject
	@CloseWindowEvent
	private Event<RJKillEvent> eventCloseWindow;

	@Inject
	private MenuFiscal menuFiscal;
	
	@Inject
    private WindowAlertMessage windowAlertMessage;
    
	/**
	 * One ValidationSupport per controller, shared by the registration methods and
	 * bindingDisableCamposObrigatorios.
	 */
	private final ValidationSupport validationSupport = new ValidationSupport();

	/**
	 * Shortcut table read by handleShortcuts; registering the same combination again replaces its
	 * button, because KeyCodeCombination compares equal by key and modifiers.
	 */
	private final Map<KeyCombination, Button> keyEventsShurtcut = new HashMap<>();
	
	@Override
    protected void cleanUp() {

	}

	
	@Override
    protected void setI18n() {

	}

	@Override
    protected void cdiPostConstruct() {

	}

	@Override
	protected void initializeFX(URL url, ResourceBundle resourceBundle) {

	}

	@Override
	protected void initBusinessLogic() {

	}

	protected void initializeAtalhos() {
		if (Platform.isFxApplicationThread()) {
			// se for thread do JavaFX, roda dentro da propria thread
			initializeShurtcuts();
		} else {
			// abstrai a thread e cria job do JavaFX
			Platform.runLater(() -> {
				initializeShurtcuts();
			});
		}
	}
	
	private void initializeShurtcuts(){
		// Nothing is registered while the root has no scene. Call this only once per root, because
		// each successful call adds another key handler and appends the F3 label to the exit
		// button again.
		if (getRoot() != null && getRoot().getScene() != null) {
			changeSairButton();
			changeOKButton();
			getRoot().addEventHandler(KeyEvent.KEY_PRESSED, event -> {
				handleShortcuts(event);	    	
			});	
		}

	}

	protected void changeSairButton() {
		if (getSairButton() != null) {
			// Only the F3 mapping changes the button text; Escape is mapped silently, and
			// setCancelButton also makes the button JavaFX's cancel button.
			addShurtcutButtonWithLabel(KeyCode.F3, getSairButton());
			addShurtcutButton(KeyCode.ESCAPE, getSairButton());
			getSairButton().setCancelButton(true);
		}

	}

	@Override
	protected void changeOKButton() {
		if (getOkButton() != null) {
			// The button becomes the default button, and Enter is added to the shortcut table.
			getOkButton().setDefaultButton(true);
			addShurtcutButton(KeyCode.ENTER, getOkButton());
		}

	}

	protected void addShurtcutButton(KeyCode keyCode, Button button) {
		addShurtcutButton(new KeyCodeCombination(keyCode), button);
	}

	protected void addShurtcutButtonWithLabel(KeyCode keyCode, Button button) {
		// For example, a button labelled "Sair" mapped to F3 becomes "Sair (F3)".
		button.setText(button.getText() + " (" + keyCode.getName() + ")");
		addShurtcutButton(keyCode, button);

	}

	protected void addShurtcutButton(KeyCodeCombination keyCombination, Button button) {
		keyEventsShurtcut.put(keyCombination, button);
	}

	/**
	 * The button is focused, then fired, then the event is consumed so that no later handler also
	 * acts on the key press.
	 */
	protected void buttonFired(KeyEvent event, Button button) {
		button.requestFocus();
		button.fire();
		event.consume();
	}

	@Override
	protected boolean handleShortcuts(KeyEvent event) {
		Object source = event.getTarget();

		if (KeyEvent.KEY_PRESSED.equals(event.getEventType())) {
			// Enter on a focused Button fires that button, which takes precedence over the OK
			// button mapped to Enter.
			if (KeyCode.ENTER.equals(event.getCode()) &&
					source instanceof Button) {
				buttonFired(event, (Button) source);
				return true;
			} else {
				// Otherwise the first table entry whose combination matches fires its button; with
				// overlapping combinations, which one wins depends on HashMap order.
				Optional<Map.Entry<KeyCombination, Button>> keyCombination = keyEventsShurtcut.entrySet().stream()
						.filter(entry -> entry.getKey()
								.match(event))
						.findFirst();

				if (keyCombination.isPresent()) {
					Button button = keyCombination.get()
							.getValue();
					buttonFired(event, button);
					return true;
				}
			}
		}
		// No shortcut applied, so the event is left unconsumed.
		return false;
	}

	protected Button getOkButton() {
		return null;
	}

	protected void trataExcecao(Throwable exception) {
		logger.error(exception.getMessage(), exception);
		Optional<AS400MensagemException> as400MensagemException = Optional.empty();
		// A database lock shows an info message and then fires the close-all event, ending this
		// handling.
		if (exception instanceof DatabaseLockException) {
			showMessageInfo("Sistema já aberto");
			closeAll();
			return;
		} else if (exception instanceof ObserverException
				&& exception.getCause() instanceof RestServiceException
				&& exception.getCause().getMessage().contains("Unable to invoke request")) {
			// The cause's message is checked for "Unable to invoke request"; the same text on a
			// RestServiceException thrown directly is handled by the next branch.
			showMessageError("Não foi possível conectar ao Servidor de Aplicação.");
			return;
		} else if (exception instanceof  RestServiceException 
				&& exception.getMessage().contains("Unable to invoke request")) {
			showMessageError("Não foi possível conectar ao Servidor de Aplicação.");
			return;
		} else if(exception instanceof CommonException && exception instanceof ComunicacaoAS400Exception
				&& exception.getCause() instanceof AS400MensagemException) {
			// The AS400 cause is kept so that its own message is shown rather than the wrapper's.
			as400MensagemException = Optional.of((AS400MensagemException) exception.getCause());
		}

		if (as400MensagemException.isPresent()) {
			AS400MensagemException as400Exception = as400MensagemException.get();
			// The AS400 path and the generic dialog are queued with runLater, while the
			// InfoException branch calls infoException directly on the current thread.
			Platform.runLater(() -> infoException(as400Exception));
		} else if (exception instanceof InfoException) {
			infoException(exception);
		} else {
			// Any other exception gets a window-modal exception dialog owned by this root's
			// window, with a localized title and header.
			Platform.runLater(() -> {
				ExceptionDialog exceptionDialog = new ExceptionDialog(exception);
				exceptionDialog.initOwner(getRoot().getScene()
						.getWindow());
				exceptionDialog.initModality(Modality.WINDOW_MODAL);
				exceptionDialog.setTitle(getMessageControl().getString("gen.trata.exception"));
				exceptionDialog.setHeaderText(getMessageControl().getString("gen.erro"));
				exceptionDialog.show();

			});
		}
	}

	private void infoException(Throwable exception) {
	    windowAlertMessage.infoException(exception, getMessageControl().getString("gen.alerta"));
	}

	protected MessageControl getMessageControl() {
		return messageControl;
	}

	protected Logger getLogger() {
		return logger;
	}

	protected void registraCamposObrigatorios(Control... controls) {
		for (Control control : controls) {
			// Registration is queued per control with runLater and marks each one required with
			// the localized empty-field message; the controls are registered only once the FX
			// queue runs.
			Platform.runLater(() -> validationSupport.registerValidator(control,
					true,
					Validator.createEmptyValidator(
							getMessageControl().getString("gen.camo_obrigatorio"))));
		}
	}
	
	protected void registraCamposNumericos(TextField textField, String matcherValidate) {
	    // The validator is built immediately, with ERROR severity and the localized numeric-field
	    // message, and is registered later on the FX thread.
	    Validator<String> regexValidator = Validator.createRegexValidator(getMessageControl().getString("gen.campo_numerico")
	                                                                      , matcherValidate, Severity.ERROR);
	    Platform.runLater(() -> validationSupport.registerValidator(textField, regexValidator));    
	}

	protected ValidationSupport getValidationSupport() {
		return validationSupport;
	}

	@FXML
	protected void closeWindow() {
		// The cast requires the root's parent to be a Pane; the close event carries that parent.
		Pane rootPane = (Pane) getRoot().getParent();
		eventCloseWindow.fire(new RJKillEvent(rootPane));
	}

	protected void closeAll() {
		Pane rootPane = (Pane) getRoot().getParent();
		// Same as closeWindow, but the RJKillEvent is built with true; trataExcecao uses this path
		// for a DatabaseLockException.
		eventCloseWindow.fire(new RJKillEvent(rootPane, true));
	}

	protected abstract Button getSairButton();

	protected void print(Node node) {
		// getPrinter runs in the task's call step, while the job and print dialog are created in
		// executedWithSuccess; with the default null printer the job keeps its default printer.
		RJExecuterService.submit(new RJTask<Printer>() {
			@Override
			protected Printer call() throws Exception {
				return getPrinter();
			}

			@Override
			protected void executedWithSuccess(Printer printer) throws Exception {
				PrinterJob printerJob = PrinterJob.createPrinterJob();
				if (printer != null) {
					printerJob.setPrinter(printer);
				}

				if (printerJob.showPrintDialog(node.getScene()
						.getWindow())) {

					// Nothing is printed if the dialog is cancelled, and endJob runs only after
					// printPage succeeds.
					if (printerJob.printPage(node)) {
						printerJob.endJob();
					}
				}

			}

			@Override
			protected void executedWithException(Throwable throwable) {
				trataExcecao(throwable);

			}
		}, getRoot());

	}

	protected Printer getPrinter() throws InterruptedException, ExecutionException {
		return null;
	}

	protected BooleanBinding bindingDisableCamposObrigatorios() {
		// True while any registered control has a validation message of any severity, and
		// recomputed whenever validationResultProperty changes; for example, one empty required
		// field makes it true.
		return Bindings.createBooleanBinding(
				() -> {
					ValidationSupport validationSupport = getValidationSupport();

					return validationSupport.getRegisteredControls()
							.stream()
							.anyMatch(t -> validationSupport.getHighestMessage(t)
									.isPresent());
				},
				getValidationSupport().validationResultProperty());
	}

	protected Window getWindow() {
	    return getRoot().getScene().getWindow();
	}

	protected void showMessageError(String message) {
	    windowAlertMessage.showMessageError(message, getWindow());
	}

	protected void showMessageInfo(String message) {
		// The message is first looked up as a key; if the lookup returns null, the text itself is
		// shown.
		String msg = getMessageControl().getString(message);
		if(msg != null){
			message = msg;
		}
		
		windowAlertMessage.showMessageInfo(message, getWindow());
	}

    protected Optional<ButtonType> showConfirmationMessage(String message, ButtonType... buttonQuestions) {
        return windowAlertMessage.showConfirmationMessage(message, getWindow(), buttonQuestions);
    }
	
	protected File showOpenFile(String titulo, Map<String, List<String>> filtro){
	    List<File> file = windowAlertMessage.showOpenFileChooser(getWindow(), Boolean.FALSE, filtro, titulo, null, false);
	    // Returns the first chosen file, or null when the chooser returned null.
	    return file != null ? file.get(0) : null;
	}
	
	protected File showOpenFileMigrar(String titulo, Map<String, List<String>> filtro){
		// A folder name is asked for first and passed to the chooser, together with true where
		// showOpenFile passes null and false.
		String pasta = showInputDialog(getMessageControl().getString( "configuracao.mensagem.abrirarquivo"));
		List<File> file = windowAlertMessage.showOpenFileChooser(getWindow(), Boolean.FALSE, filtro, titulo, pasta , true);
		return file != null ? file.get(0) : null;
	}
    
    protected String showInputDialog(String textoHeader) {
        // Optional.get throws NoSuchElementException when the input dialog yields no value.
        return windowAlertMessage.showInputDialog(textoHeader).get();
    }

	@FXML
	protected void handleImprimir() {
		// Prints the whole root pane through the asynchronous print flow.
		print(getRoot());
	}

	public void finalizarView() {
	    // Subclasses release their resources through their cleanUp override, for example the
	    // report list in RelatorioLoopViewController.
	    cleanUp();
	}

    protected abstract MenuBar getMenuBar();

    protected boolean isRenderedMenuBar() {
        return getMenuBar() != null;
    }

    @Override
    protected void postInitBusinessLogic() {
        // The menu is decorated only when the subclass returns a menu bar.
        if (isRenderedMenuBar()) {
            menuFiscal.decorateMenu(getMenuBar());
        }
    }
}
