/*
 * Checks that RJBindings.createStringBinding formats a Calendar property with the given format,
 * shows "" for null, and follows later changes of the property.
 */
package br.com.rj.org.rapidpm.commons.bindings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javafx.beans.binding.StringBinding;
import javafx.beans.property.SimpleObjectProperty;

import org.junit.jupiter.api.Test;

class RJBindingsTest {

	@Test
	void formataCalendarEAcompanhaValor() {
		// Calendar months count from zero, so month 2 is March and the date formats as
		// "05/03/2024".
		SimpleObjectProperty<Calendar> data = new SimpleObjectProperty<>(new GregorianCalendar(2024, 2, 5));
		StringBinding texto = RJBindings.createStringBinding(data, new SimpleDateFormat("dd/MM/yyyy"));
		assertEquals("05/03/2024", texto.get());
		data.set(null);
		assertEquals("", texto.get());
		data.set(new GregorianCalendar(2025, 0, 2));
		assertEquals("02/01/2025", texto.get());
	}
}
