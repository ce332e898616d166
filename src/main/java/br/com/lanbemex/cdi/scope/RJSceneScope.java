/*
 * Runtime CDI scope, registered by RJScopeExtension as a pseudo-scope; destroyScene tears down its
 * views on an RJDestroyScope event.
 */
package br.com.lanbemex.cdi.scope;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
public @interface RJSceneScope {

}
