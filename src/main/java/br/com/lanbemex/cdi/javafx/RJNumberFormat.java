/*
 * Runtime CDI qualifier for types, methods and fields that carries a NumberFormatEnum choice;
 * CurrencyTableCell injects its NumberFormat through it.
 */
package br.com.lanbemex.cdi.javafx;

import br.com.lanbemex.cdi.javafx.formats.NumberFormatEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
public @interface RJNumberFormat {

	// Nonbinding, so every value resolves to the same bean.
	@Nonbinding
	public NumberFormatEnum value() default NumberFormatEnum.DECIMAL;

}
