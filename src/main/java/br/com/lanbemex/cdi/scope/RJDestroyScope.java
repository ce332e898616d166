/*
 * Runtime CDI qualifier for fields and parameters; RJScopeExtension observes RJKillEvent with it
 * to destroy a scene view and its controller.
 */
package br.com.lanbemex.cdi.scope;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface RJDestroyScope {

}
