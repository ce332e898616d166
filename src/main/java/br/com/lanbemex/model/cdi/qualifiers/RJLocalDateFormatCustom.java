package br.com.lanbemex.model.cdi.qualifiers;

import br.com.lanbemex.cdi.javafx.formats.LocalDateFormatEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Not a qualifier: DefaultProducer's unqualified DateTimeFormatter producer reads it from the
 * injection point.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
public @interface RJLocalDateFormatCustom {

	public LocalDateFormatEnum value() default LocalDateFormatEnum.DATA;

}
