/*
 * Runtime CDI qualifier for fields, parameters and types, which lets injection points and observed
 * events be told apart by it.
 */
package br.com.lanbemex.cdi.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE })
public @interface InitialExceptionEvent {

}
