/*
 * Collects the JavaFX controls a controller received through FXML injection. It reflects over the
 * controller's fields, including inherited ones, and keeps those whose current value is a Control.
 */
package br.com.lanbemex.view;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.fxml.FXML;
import javafx.scene.control.Control;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.logging.log4j.Logger;
import org.rapidpm.commons.cdi.fx.JavaFXBaseController;

public class NavigationFXUtils {


    public static final Set<Control> lookupAllControls(Logger logger, JavaFXBaseController fxController) {

        // Field listing and reading run inside doPrivileged, so they use this class's permissions
        // when a security manager is active.
        final List<Field> fieldsList = AccessController.doPrivileged((PrivilegedAction<List<Field>>) () -> FieldUtils.getAllFieldsList(fxController
                .getClass()));

        // The stream is parallel, so the logger may be called from several threads and the
        // resulting set has no order. A control held by two fields appears once.
        return fieldsList.stream().parallel()
                .map(field -> {
                    if (field.isAnnotationPresent(FXML.class)) {

                        Object objectField = null;
                        try {
                            objectField = AccessController.doPrivileged((PrivilegedExceptionAction<Object>) () -> FieldUtils.readField(field, fxController, true));
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                        // Unset fields, failed reads and non-Control values such as a Pane map to
                        // null and are filtered out below.
                        if (objectField != null && objectField instanceof Control) {
                            return (Control) objectField;
                        } else {
                            return null;
                        }
                    }
                    return null;
                })
                .filter(c -> c != null)
                .collect(Collectors.toSet());
    }

}
