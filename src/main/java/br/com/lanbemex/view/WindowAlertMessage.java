/*
 * Shows JavaFX alerts, confirmations, exception dialogs, a text input and file choosers behind
 * simple overloads. Info, error, confirmation and exception dialogs are built inside tasks handed
 * to RJExecuterService. Message alerts also make the caller wait on a latch until the alert is
 * closed, while confirmations return the executor's result. Overloads funnel into one private
 * worker per dialog kind and pass null for any title or owner left out. File chooser methods
 * delegate to FileChooserProducer, show any exception it raises as a warning and return null.
 */
package br.com.lanbemex.view;

import br.com.lanbemex.view.concurrency.RJExecuterService;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextInputDialog;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Window;

import org.controlsfx.dialog.ExceptionDialog;

public class WindowAlertMessage {

    public void showMessageInfo(String message, Window windowOwner) {
        showMessage(message, Alert.AlertType.INFORMATION, windowOwner);
    }

    /**
     * With a null owner the alert stays unowned and keeps the Alert default modality.
     */
    public void showMessageInfo(String message) {
        showMessage(message, Alert.AlertType.INFORMATION, null);
    }

    public void showMessageInfo(String message, String titulo) {
        showMessage(message, titulo, Alert.AlertType.INFORMATION, null);
    }

    public void showMessageError(String message) {
        showMessage(message, Alert.AlertType.ERROR, null);
    }

    public void showMessageError(String message, Window windowOwner) {
        showMessage(message, Alert.AlertType.ERROR, windowOwner);
    }

    public Optional<ButtonType> showConfirmationMessage(String message, String titulo, Window windowOwner, ButtonType... buttonQuestions) {

        try {
            // Any failure from the executor is rethrown unchecked with its message, so callers
            // need no throws clause.
            return RJExecuterService.executeFutureFX(() -> showConfirmationMsg(message, titulo, windowOwner, buttonQuestions));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private Optional<ButtonType> showConfirmationMsg(String message, String titulo, Window windowOwner, ButtonType... buttonQuestions) {

        Alert alertConfirm = getAlert(Alert.AlertType.CONFIRMATION, message, buttonQuestions);
        // With an owner the alert blocks only that window; without one it blocks every application
        // window.
        if (windowOwner != null) {
            alertConfirm.initModality(Modality.WINDOW_MODAL);
            alertConfirm.initOwner(windowOwner);
        } else {
            alertConfirm.initModality(Modality.APPLICATION_MODAL);
        }
        if (titulo != null) {
            alertConfirm.setTitle(titulo);
        }
        return alertConfirm.showAndWait();
    }

    public Optional<ButtonType> showConfirmationMessage(String message, String titulo, ButtonType... buttonQuestions) {
        return showConfirmationMessage(message, titulo, null, buttonQuestions);
    }

    public Optional<ButtonType> showConfirmationMessage(String message, Window windowOwner, ButtonType... buttonQuestions) {
        return showConfirmationMessage(message, null, windowOwner, buttonQuestions);
    }

    public Optional<ButtonType> showConfirmationMessage(String message, ButtonType... buttonQuestions) {
        // The cast picks the title overload, since a bare null would match both the String and the
        // Window version.
        return showConfirmationMessage(message, (String) null, buttonQuestions);
    }

    private void showMessage(String message, Alert.AlertType alertType, Window windowOwner) {
        showMessage(message, null, alertType, windowOwner);
    }

    private void showMessage(String message, String titulo, Alert.AlertType alertType, Window windowOwner) {

        try {
            // showMsg uses showAndWait, so countDown runs only after the alert is closed. Awaiting
            // the latch holds the calling thread here until then.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            RJExecuterService.executeFutureFXNoReturn(() -> {
                showMsg(message, titulo, alertType, windowOwner);
                countDownLatch.countDown();
                return null;
            });
            countDownLatch.await();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private void showMsg(String message, String titulo, Alert.AlertType alertType, Window windowOwner) {
        Alert alert = getAlert(alertType, message);
        if (windowOwner != null) {
            alert.initOwner(windowOwner);
        }
        if (titulo != null) {
            alert.setTitle(titulo);
        }
        alert.showAndWait();
    }

    protected Alert getAlert(Alert.AlertType alertType, String message, ButtonType... buttonQuestions) {

        Alert alert = null;
        // With no buttons given, the alert keeps the default buttons JavaFX picks for its type.
        // Given buttons replace them, and each gets focus handling.
        if (buttonQuestions.length == 0) {
            alert = new Alert(alertType, message);
        } else {
            alert = new Alert(alertType, message, buttonQuestions);
            trataButtonsAlert(alert, buttonQuestions);
        }
        return alert;
    }

    protected void trataButtonsAlert(Alert alert, ButtonType... buttonQuestions) {
        DialogPane dialogPane = alert.getDialogPane();
        for (ButtonType buttonType : buttonQuestions) {
            Button button = (Button) dialogPane.lookupButton(buttonType);
            buttonFocusProperty(button);
        }
    }

    protected void infoException(Throwable exception, String message) {

        Alert alert = getAlert(Alert.AlertType.WARNING, message);
        // Replaces the content text set from message with the exception's message. The alert is
        // shown without waiting.
        alert.setContentText(exception.getMessage());
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.show();
    }

    private void buttonFocusProperty(Button button) {

        // Key releases other than space stop at the button. The listener below keeps the
        // default-button flag equal to focus, so only the focused one of these buttons is default.
        button.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
            if (!KeyCode.SPACE.equals(event.getCode())) {
                event.consume();
            }
        });
        //Desmarcar os botões do dialog.
        button.focusedProperty().addListener((observable, oldValue, newValue) -> button.setDefaultButton(newValue));
    }

    public void showException(final Throwable exception, final String titulo, final String masthead, final Window windowParent) {
        try {
            // Unlike showMessage there is no latch, and showExc calls show rather than
            // showAndWait, so the task does not wait for the dialog to close.
            RJExecuterService.executeFutureFXNoReturn(() -> {
                showExc(exception, titulo, masthead, windowParent);
                return null;
            });
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public Optional<String> showInputDialog(String message) {
        // Built and shown directly on the calling thread, not through RJExecuterService, so
        // callers must already be on the JavaFX application thread. An empty Optional means no
        // text was confirmed.
        TextInputDialog textInputDialog = new TextInputDialog();
        textInputDialog.setHeaderText(message);
        return textInputDialog.showAndWait();
    }

    private void showExc(final Throwable exception, final String titulo, final String masthead, final Window windowParent) {

        ExceptionDialog exceptionDialog = new ExceptionDialog(exception);
        exceptionDialog.initOwner(windowParent);
        exceptionDialog.initModality(Modality.WINDOW_MODAL);
        exceptionDialog.setTitle(titulo);
        exceptionDialog.setHeaderText(masthead);
        exceptionDialog.show();
    }

    public List<File> showOpenFileChooser(Window parent, Boolean isMultipleFiles, Map<String, List<String>> filters, String title, String pathHome, boolean lockPath) {

        FileChooserProducer chooserProducer = new FileChooserProducer();
        try {
            return chooserProducer.openFile(parent, isMultipleFiles, chooserProducer.createExtensionFilters(filters), title, pathHome, lockPath);
        } catch (Exception exception) {
            // The warning shows the exception message; for example, a cancelled single-file dialog
            // gives a warning and a null return.
            infoException(exception, exception.getMessage());
        }

        return null;
    }

    public File showSaveFileChooser(Window parent, Boolean isMultipleFiles, Map<String, List<String>> filters, String title, String pathHome, boolean lockPath) {
        FileChooserProducer chooserProducer = new FileChooserProducer();
        try {
            // A cancelled save dialog or a failed lockPath check shows a warning and yields null.
            return chooserProducer.saveFile(parent, chooserProducer.createExtensionFilters(filters), title, pathHome, lockPath);
        } catch (Exception exception) {
            infoException(exception, exception.getMessage());
        }

        return null;
    }

}
