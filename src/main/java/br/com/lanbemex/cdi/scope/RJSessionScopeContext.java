/*
 * CDI context for @RJSessionScope that creates a fresh instance on every lookup and records it in
 * the shared RJSessionContextHolder. The container-facing destroy does nothing, so instances end
 * only when RJScopeExtension calls the holder's destroyBean.
 */
package br.com.lanbemex.cdi.scope;

import java.lang.annotation.Annotation;

import javax.enterprise.context.spi.AlterableContext;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RJSessionScopeContext implements AlterableContext{
    private static final Logger log = LogManager.getLogger(RJSessionScopeContext.class);
    
	final private RJSessionContextHolder customSessionContextHolder;

    public RJSessionScopeContext() {
		log.debug("Init");
		customSessionContextHolder = RJSessionContextHolder.getInstance();
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return RJSessionScope.class;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public boolean isActive() {
        // The context is never inactive, so a lookup never fails with ContextNotActiveException.
        return true;
    }

    @Override
    public <T> T get(final Contextual<T> pContextual, final CreationalContext<T> pCreationalContext) {
		Bean<T> bean = (Bean<T>) pContextual;
        // No instance is reused: each call creates and registers a new object, so each injection
        // point gets its own.
        T t = bean.create(pCreationalContext);
        RJSessionContextHolder.RJSessionInstance<T> customInstance = new RJSessionContextHolder.RJSessionInstance<>();
        customInstance.bean = bean;
        customInstance.ctx = pCreationalContext;
        customInstance.instance = t;

		// Registration is what lets RJScopeExtension find and destroy this instance later.
		customSessionContextHolder.putBean(customInstance);

        return t;
    }

    @Override
	public <T> T get(final Contextual<T> pContextual) {
        // Always null: this context reports no existing instance for any bean.
        return null;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void destroy(final Contextual<?> pContextual) {
    }

}
