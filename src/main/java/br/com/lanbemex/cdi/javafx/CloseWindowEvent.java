/*
 * Runtime CDI qualifier; RJScopeExtension observes RJKillEvent with it to tear down session-scoped
 * views when a window closes.
 */
package br.com.lanbemex.cdi.javafx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE })
public @interface CloseWindowEvent {

}
