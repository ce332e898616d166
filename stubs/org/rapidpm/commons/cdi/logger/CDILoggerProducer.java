// Stand-in for the outside org.rapidpm.commons library, which no registry serves: produces the
// @CDILogger Log4j Logger of the injecting class.
package org.rapidpm.commons.cdi.logger;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CDILoggerProducer {

	@Produces
	@CDILogger
	public Logger produceLogger(final InjectionPoint pInjectionPoint) {
		return LogManager.getLogger(pInjectionPoint.getBean() != null ? pInjectionPoint.getBean().getBeanClass() : pInjectionPoint.getMember().getDeclaringClass());
	}

}
