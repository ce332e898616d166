package br.com.lanbemex.view.validator;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.binding.BooleanExpression;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.collections.ObservableSet;
import javafx.scene.control.Control;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.Logger;
import org.controlsfx.tools.ValueExtractor;
import org.controlsfx.validation.ValidationResult;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;

public class ValidatorUtils {
	/**
	 * Key watched in the control's properties map; a change under it triggers a redecoration.
	 */
	private static final String CTRL_REQUIRED_FLAG = "$org.controlsfx.validation.required$";

	private static final String CONTROLS = "controls";
	private static final String VALIDATION_RESULTS = "validationResults";
	private static final String DATA_CHANGED = "dataChanged";

	/**
	 * Reflection errors are logged rather than thrown, and the references they should fill stay
	 * null. The returned value tells whether ControlsFX has a value extractor for the control's
	 * type.
	 */
	public static <T> boolean registerValidator(ValidationSupport validatorSupport, BooleanExpression booleanProperty, Control c, boolean required, Validator<T> validator, Logger logger) throws IllegalAccessException {

		Optional.ofNullable(c)
			.ifPresent(ctrl ->
				ctrl.getProperties().addListener((MapChangeListener.Change<? extends Object, ? extends Object> change) -> {
					if (CTRL_REQUIRED_FLAG.equals(change.getKey())) {
						// Redecora os controles quando a flag required muda.
						validatorSupport.redecorate();
					}
				})
			);

		// Sets the required flag after the listener above is attached, so this change already
		// redecorates.
		ValidationSupport.setRequired(c, required);

		ObservableSet<Control> controlsRef = null;
		ObservableMap<Control, ValidationResult> validationResultsRef = null;
		AtomicBoolean dataChangedRef = null;

		// Campos privados do ValidationSupport lidos por reflexão
		try {
			controlsRef = AccessController.doPrivileged(
				(PrivilegedExceptionAction<ObservableSet<Control>>) () -> (ObservableSet<Control>) FieldUtils.readDeclaredField(validatorSupport, CONTROLS, true));
			validationResultsRef = AccessController.doPrivileged(
				(PrivilegedExceptionAction<ObservableMap<Control, ValidationResult>>) () -> (ObservableMap<Control, ValidationResult>) FieldUtils.readDeclaredField(
					validatorSupport, VALIDATION_RESULTS, true));
			dataChangedRef = AccessController.doPrivileged(
				(PrivilegedExceptionAction<AtomicBoolean>) () -> (AtomicBoolean) FieldUtils.readDeclaredField(validatorSupport, DATA_CHANGED, true));
		} catch (PrivilegedActionException e) {
			logger.error(e.getMessage(), e);
		}

		ObservableSet<Control> controls = controlsRef;
		AtomicBoolean dataChanged = dataChangedRef;
		ObservableMap<Control, ValidationResult> validationResults = validationResultsRef;

		// The Optional from the extractor lookup limits registration to controls with an
		// extractor; otherwise only the required flag and properties listener remain.
		return ValueExtractor.getObservableValueExtractor(c).map(e -> {
			ObservableValue<T> observable = (ObservableValue<T>) e.call(c);

			Consumer<T> updateResults = value -> {
				// Results are always written through runLater, even when the change arrives on the
				// FX thread, so updates and removals reach the map in the order they were queued.
				Platform.runLater(() -> {
					validationResults.put(c, validator.apply(c, value));
				});
			};

			// Added directly to the private set, the same set ValidationSupport keeps for its own
			// registered controls.
			controls.add(c);

			ChangeListener<T> changeListener = (o, oldValue, newValue) -> {
				dataChanged.set(true);
				updateResults.accept(newValue);
			};

			// Turning true validates the current value and follows edits; turning false clears the
			// result. Change events alternate between true and false, so the listener is never
			// added twice.
			booleanProperty.addListener((observableValue, oldValue, newValue) -> {
				if (newValue) {
					updateResults.accept(observable.getValue());
					observable.addListener(changeListener);
				} else {
					Platform.runLater(() -> validationResults.remove(c));
					observable.removeListener(changeListener);
				}
			});

			// Covers an expression that is already true at registration, since its listener only
			// fires on later changes.
			if (booleanProperty.get()) {
				updateResults.accept(observable.getValue());
				observable.addListener(changeListener);
			}

			return e;
		}).isPresent();
	}

	/**
	 * Overload that registers the control as required.
	 */
	public static <T> boolean registerValidator(ValidationSupport validatorSupport, BooleanExpression booleanProperty, Control c, Validator<T> validator, Logger logger) throws IllegalAccessException {
		return registerValidator(validatorSupport, booleanProperty, c, true, validator, logger);
	}
}
