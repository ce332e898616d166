/*
 * Day/month/year patterns, with and without hours and minutes, kept as raw strings for the
 * DateFormat producer to build from.
 */
package br.com.lanbemex.cdi.javafx.formats;

/**
 * SimpleDateFormat patterns for the DateFormat producer.
 */
public enum DateFormatEnum {

	DATA("dd/MM/yyyy"),
	DATA_HORA("dd/MM/yyyy HH:mm"),
	;

	private final String formato;

	private DateFormatEnum(String pFormato) {
		formato = pFormato;
	}

	public String getFormato() {
		return formato;
	}

}
