// Stand-in for the outside org.rapidpm.commons library, which no registry serves: the qualifier of
// an injected Log4j Logger, written from its callers.
package org.rapidpm.commons.cdi.logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE })
public @interface CDILogger {

}
