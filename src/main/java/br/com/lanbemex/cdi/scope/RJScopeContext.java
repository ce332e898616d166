/*
 * Custom CDI context for @RJSceneScope beans that is always active and keeps instances in the
 * shared RJScopeContextHolder singleton, keyed by bean class. The two-argument get returns the
 * held instance, or creates one through the Bean and registers it together with its creational
 * context. The one-argument get only looks up, and destroy passes the held entry to the holder.
 * Because lookups go by bean class, Bean objects with the same class share one entry.
 */
package br.com.lanbemex.cdi.scope;

import java.lang.annotation.Annotation;

import javax.enterprise.context.spi.AlterableContext;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;

/**
 * Context of @RJSceneScope: one instance per bean class, held in RJScopeContextHolder until it is
 * destroyed.
 */
public class RJScopeContext implements AlterableContext {

	final private RJScopeContextHolder customScopeContextHolder = RJScopeContextHolder.getInstance();

	@Override
	public Class<? extends Annotation> getScope() {
		return RJSceneScope.class;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public <T> T get(final Contextual<T> pContextual, final CreationalContext<T> pCreationalContext) {
		// A held instance of the class is reused, and a new one is created only when this lookup
		// returns null.
		T t = get(pContextual);
		if (t != null) {
			return t;
		}
		Bean<T> bean = (Bean<T>) pContextual;
		// The bean, its creational context and the new instance are stored together, so the holder
		// has what it needs to destroy the instance later.
		t = bean.create(pCreationalContext);
		RJScopeContextHolder.RJScopeInstance<T> customInstance = new RJScopeContextHolder.RJScopeInstance<>();
		customInstance.bean = bean;
		customInstance.ctx = pCreationalContext;
		customInstance.instance = t;

		customScopeContextHolder.putBean(customInstance);

		return t;
	}

	@Override
	public <T> T get(final Contextual<T> pContextual) {
		// Returns null when nothing is held for the bean class, which is what lets the
		// two-argument get create one.
		RJScopeContextHolder.RJScopeInstance<?> customInstance = customScopeContextHolder.getBean(((Bean<T>) pContextual).getBeanClass());
		return customInstance != null ? (T) customInstance.instance : null;
	}

	@Override
	public void destroy(final Contextual<?> pContextual) {
		RJScopeContextHolder.RJScopeInstance<?> customInstance = customScopeContextHolder.getBean(((Bean<?>) pContextual).getBeanClass());
		if (customInstance != null) {
			customScopeContextHolder.destroyBean(customInstance);
		}
	}

}
