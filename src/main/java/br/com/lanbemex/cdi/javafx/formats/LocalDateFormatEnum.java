/*
 * Each constant turns its pattern into a DateTimeFormatter once, when the enum loads, and every
 * injection point naming that constant gets the same formatter; DATA_ABREVIADA prints 5 March 2024
 * as 05/03/24.
 */
package br.com.lanbemex.cdi.javafx.formats;

import java.time.format.DateTimeFormatter;

/**
 * LocalDate patterns for the custom DateTimeFormatter producer.
 */
public enum LocalDateFormatEnum {

	DATA("dd/MM/yyyy"),
	DATA_ABREVIADA("dd/MM/yy"),
	;

	private final DateTimeFormatter dateTimeFormatter;

	private LocalDateFormatEnum(String pFormato) {
		dateTimeFormatter = DateTimeFormatter.ofPattern(pFormato);
	}

	public DateTimeFormatter getDateTimeFormatter() {
		return dateTimeFormatter;
	}

}
