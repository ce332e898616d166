/*
 * CDI producer methods that supply formatters and UI helpers to injection points. The resource
 * bundle and message control come from the CreateResourceBundle singleton, so every consumer
 * shares one bundle. The number, decimal-mask, date and custom-date producers read their settings
 * from the qualifier annotation on the injection point, so each injection gets a new instance
 * shaped by that annotation. The two fixed-pattern DateTimeFormatters are singletons;
 * DateTimeFormatter is immutable, so one instance serves every injection.
 */
package br.com.lanbemex.defaults;

import br.com.lanbemex.cdi.format.qualifier.RJDecimalFormat;
import br.com.lanbemex.cdi.javafx.RJNumberFormat;
import br.com.lanbemex.cdi.javafx.formats.NumberFormatEnum;
import br.com.lanbemex.messages.MessageControl;
import br.com.lanbemex.model.cdi.qualifiers.RJDateFormat;
import br.com.lanbemex.model.cdi.qualifiers.RJLocalDateFormat;
import br.com.lanbemex.model.cdi.qualifiers.RJLocalDateFormatCustom;
import br.com.lanbemex.model.cdi.qualifiers.RJLocalTimeFormat;
import br.com.lanbemex.model.cdi.qualifiers.RJTimeUtilsQualifier;
import br.com.lanbemex.rjfx.time.RJTimeUtils;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.scene.control.DatePicker;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.InjectionPoint;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;
import org.rapidpm.commons.cdi.logger.CDILogger;

public class DefaultProducer {

	@Inject
	@CDILogger
	private Logger logger;
	
	/**
	 * Each injection gets a new DatePicker; the injection point is not consulted.
	 */
	@Produces
	public DatePicker produceDatePicker(InjectionPoint ip) {
		return new DatePicker();
	}

	/**
	 * Returns the object held by CreateResourceBundle, so this producer and direct callers of
	 * CreateResourceBundle see the same bundle.
	 */
	@Produces
	@Singleton
	public ResourceBundle producerResourceBundle() {
		return CreateResourceBundle.getInstance().getResourceBundle();
	}

	@Produces
	@Singleton
	public MessageControl producerMessageControl() {
		return CreateResourceBundle.getInstance().getMessageControl();
	}

	@Produces
	@RJNumberFormat
	public NumberFormat producerDecimalFormat(InjectionPoint injectionPoint) {
		RJNumberFormat rjNumberFormat = injectionPoint.getAnnotated().getAnnotation(RJNumberFormat.class);
		NumberFormatEnum numberFormatEnum = rjNumberFormat.value();
		NumberFormat instance;
		// A maximum of Integer.MAX_VALUE also counts as positive here, so it still gets a plain
		// DecimalFormat; only zero or negative takes the locale default instance.
		if (numberFormatEnum.getMaximunDigit() > 0) {
			instance = new DecimalFormat();
		} else {
			instance = NumberFormat.getInstance();
		}
		
		// FLOOR rounds toward negative infinity: with 2 fraction digits, 1.239 prints as 1.23 and
		// -1.231 as -1.24.
		instance.setRoundingMode(RoundingMode.FLOOR);
		if (numberFormatEnum.getMinimunDigit() != Integer.MAX_VALUE) {
			instance.setMinimumIntegerDigits(numberFormatEnum.getMinimunDigit());
		}
		if (numberFormatEnum.getMaximunDigit() != Integer.MAX_VALUE) {
			instance.setMaximumIntegerDigits(numberFormatEnum.getMaximunDigit());
		}
		// Fraction limits are always applied, unlike the integer limits above.
		instance.setMinimumFractionDigits(numberFormatEnum.getMinimunFraction());
		instance.setMaximumFractionDigits(numberFormatEnum.getMaximunFraction());
		
		return instance;
	}

	/**
	 * Takes the pattern from the annotation. Symbols such as the decimal separator follow the
	 * annotation's language and country when language is non-empty; otherwise English symbols are
	 * used, so '.' is the decimal separator.
	 */
	@Produces
	@RJDecimalFormat
	public NumberFormat producerDecimalFormatMask(InjectionPoint injectionPoint, BeanManager beanManager) {
		RJDecimalFormat rjDecimalFormat = injectionPoint.getAnnotated().getAnnotation(RJDecimalFormat.class);
		if (StringUtils.isNoneEmpty(rjDecimalFormat.language())) {
			return new DecimalFormat(rjDecimalFormat.pattern(), DecimalFormatSymbols.getInstance(new Locale(rjDecimalFormat.language(), rjDecimalFormat.country())));
		}
		return new DecimalFormat(rjDecimalFormat.pattern(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
	}

	@Produces
	public DateFormat producerDateFormat(InjectionPoint injectionPoint, BeanManager beanManager) {
		RJDateFormat rjDateFormat = injectionPoint.getAnnotated().getAnnotation(RJDateFormat.class);
		return new SimpleDateFormat(rjDateFormat.value().getFormato());
	}

	@Produces
	@RJLocalTimeFormat
	@Singleton
	public DateTimeFormatter producerLocalTimeFormatter() {
		// The hour takes 1 or 2 digits and the minute has no fixed width. A time of 09:05
		// therefore prints as "9:5", and both "9:05" and "9:5" parse.
		return new DateTimeFormatterBuilder().appendValue(ChronoField.HOUR_OF_DAY, 1, 2, SignStyle.NOT_NEGATIVE)
		        .appendLiteral(":")
		        .appendValue(ChronoField.MINUTE_OF_HOUR).toFormatter();
	}

	@Produces
	@RJLocalDateFormat
	@Singleton
	public DateTimeFormatter producerLocalDateFormatter() {
		// Day and month are padded to 2 digits, so day 5 of month 3 prints as "05/03/" followed by
		// the year. The year width is fixed at 4, so a year needing more digits cannot be printed.
		return new DateTimeFormatterBuilder().appendValue(ChronoField.DAY_OF_MONTH, 2)
		        .appendLiteral("/")
		        .appendValue(ChronoField.MONTH_OF_YEAR, 2)
		        .appendLiteral("/")
		        .appendValue(ChronoField.YEAR, 4).toFormatter();
	}

	@Produces
	public DateTimeFormatter producerLocalDateFormatterCustom(InjectionPoint injectionPoint) {
		RJLocalDateFormatCustom annotation = injectionPoint.getAnnotated().getAnnotation(RJLocalDateFormatCustom.class);
		return annotation.value().getDateTimeFormatter();
	}

	/**
	 * Each injection gets a new RJTimeUtils.
	 */
	@Produces
	@RJTimeUtilsQualifier
	public RJTimeUtils producerRJTimeUtils() {
		return new RJTimeUtils();
	}
}
