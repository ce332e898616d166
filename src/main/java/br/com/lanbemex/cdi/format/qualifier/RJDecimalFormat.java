/*
 * Runtime CDI qualifier for methods, fields and types that carries a pattern, a language and a
 * country, each defaulting to the empty string.
 */
package br.com.lanbemex.cdi.format.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.TYPE })
public @interface RJDecimalFormat {

	// Nonbinding, like the other two members, so injection points with any pattern, language or
	// country all resolve to the same bean.
	@Nonbinding
	public String pattern() default "";

	@Nonbinding
	public String language() default "";

	@Nonbinding
	public String country() default "";

}
