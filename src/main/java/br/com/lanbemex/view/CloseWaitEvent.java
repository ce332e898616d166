/*
 * CDI qualifier retained at runtime so the container can match it at injection points and
 * observers; it can mark fields, parameters and types.
 */
package br.com.lanbemex.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE })
public @interface CloseWaitEvent {
}
