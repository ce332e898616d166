/*
 * Runtime CDI qualifier for fields, parameters and types, used to tell apart beans or events that
 * share one Java type.
 */
package br.com.lanbemex.relatorio.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE })
public @interface RelatorioImpressao {

}
