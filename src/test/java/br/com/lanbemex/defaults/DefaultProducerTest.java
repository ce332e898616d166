/*
 * Checks the formatters and helpers that DefaultProducer hands out by injecting them all into one
 * nested bean and comparing what each prints with fixed strings. The bean comes from the shared
 * Weld container in Ambiente. The test first sets the default locale to pt-BR and the expected
 * texts depend on it. The change is JVM-wide, so it also holds for any test that runs afterwards.
 */
package br.com.lanbemex.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import br.com.lanbemex.Ambiente;
import br.com.lanbemex.cdi.format.qualifier.RJDecimalFormat;
import br.com.lanbemex.cdi.javafx.RJNumberFormat;
import br.com.lanbemex.cdi.javafx.formats.DateFormatEnum;
import br.com.lanbemex.cdi.javafx.formats.LocalDateFormatEnum;
import br.com.lanbemex.cdi.javafx.formats.NumberFormatEnum;
import br.com.lanbemex.messages.MessageControl;
import br.com.lanbemex.model.cdi.qualifiers.RJDateFormat;
import br.com.lanbemex.model.cdi.qualifiers.RJLocalDateFormat;
import br.com.lanbemex.model.cdi.qualifiers.RJLocalDateFormatCustom;
import br.com.lanbemex.model.cdi.qualifiers.RJLocalTimeFormat;
import br.com.lanbemex.model.cdi.qualifiers.RJTimeUtilsQualifier;
import br.com.lanbemex.rjfx.time.RJTimeUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.scene.control.DatePicker;

import javax.inject.Inject;

import org.junit.jupiter.api.Test;

class DefaultProducerTest {

	/**
	 * Static because CDI does not make a bean of a non-static inner class; each field states one
	 * injection case through its qualifier and attribute.
	 */
	static class Formatadores {
		@Inject @RJNumberFormat NumberFormat decimal;
		@Inject @RJNumberFormat(NumberFormatEnum.PERCENT) NumberFormat percentual;
		@Inject @RJDecimalFormat(pattern = "#,##0.00", language = "pt", country = "BR") NumberFormat ptBr;
		@Inject @RJDecimalFormat(pattern = "#,##0.00") NumberFormat semIdioma;
		@Inject @RJDateFormat(DateFormatEnum.DATA_HORA) DateFormat dataHora;
		@Inject @RJLocalTimeFormat DateTimeFormatter hora;
		@Inject @RJLocalDateFormat DateTimeFormatter data;
		@Inject @RJLocalDateFormatCustom(LocalDateFormatEnum.DATA_ABREVIADA) DateTimeFormatter dataCustom;
		@Inject DatePicker datePicker;
		@Inject ResourceBundle resourceBundle;
		@Inject MessageControl messageControl;
		@Inject @RJTimeUtilsQualifier RJTimeUtils timeUtils;
	}

	@Test
	void formatadoresInjetadosFormatam() {
		Locale.setDefault(new Locale("pt", "BR"));
		Formatadores f = Ambiente.bean(Formatadores.class);

		// 1.239 gives 1,23 and -1.231 gives -1,24, which means two fraction digits, a comma
		// decimal mark and rounding toward negative infinity.
		assertEquals("1,23", f.decimal.format(1.239));
		assertEquals("-1,24", f.decimal.format(-1.231));
		// The PERCENT constant neither multiplies by 100 nor adds a percent sign: 1.234567891299
		// is cut to ten fraction digits, giving 1,2345678912.
		assertEquals("1,2345678912", f.percentual.format(1.234567891299));
		assertEquals("1.234,50", f.ptBr.format(1234.5));
		// With no language or country given, grouping uses a comma and the decimal mark is a dot,
		// despite the pt-BR default set above.
		assertEquals("1,234.50", f.semIdioma.format(1234.5));
		// GregorianCalendar months start at 0, so month 2 is March and the date prints as 05/03.
		assertEquals("05/03/2024 09:05", f.dataHora.format(new GregorianCalendar(2024, 2, 5, 9, 5).getTime()));
		assertEquals("9:5", f.hora.format(LocalTime.of(9, 5)));
		assertEquals("05/03/2024", f.data.format(LocalDate.of(2024, 3, 5)));
		assertEquals("05/03/24", f.dataCustom.format(LocalDate.of(2024, 3, 5)));
		assertNotNull(f.datePicker);
		assertNotNull(f.timeUtils);
		// The field and a direct container lookup receive the same ResourceBundle object, so the
		// producer shares one bundle.
		assertSame(f.resourceBundle, Ambiente.bean(ResourceBundle.class));
		assertEquals("Alerta", f.messageControl.getString("gen.alerta"));
		// A missing key yields null instead of the bundle's MissingResourceException.
		assertNull(f.messageControl.getString("chave.inexistente"));
	}

}
