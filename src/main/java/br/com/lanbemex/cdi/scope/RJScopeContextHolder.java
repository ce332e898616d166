/*
 * Process-wide singleton that holds one scene-scope instance per bean class, together with the
 * bean and creational context needed to destroy it later. Entries go in through putBean and leave
 * through destroyBean, which also calls Bean.destroy.
 */
package br.com.lanbemex.cdi.scope;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;

public class RJScopeContextHolder implements Serializable{
	private static final long serialVersionUID = 1L;
    private static RJScopeContextHolder INSTANCE;

    public static class RJScopeInstance<T> implements Serializable{
		private static final long serialVersionUID = 1L;
		Bean<T> bean;
        CreationalContext<T> ctx;
        T instance;
    }

    /**
     * Keyed by bean class, so putting a second instance of the same class replaces the first
     * entry.
     */
    private final Map<Class<?>, RJScopeInstance<?> > beans = Collections.synchronizedMap(new HashMap<>());

    private RJScopeContextHolder(){

    }

    /**
     * Synchronized lazy creation, so concurrent first callers still share one holder.
     */
    public static synchronized RJScopeContextHolder getInstance(){
        if(INSTANCE == null){
        	INSTANCE = new RJScopeContextHolder();
        }

        return INSTANCE;
    }

    public Map<Class<?>, RJScopeInstance<?>> getBeans() {
		return beans;
	}

	public  RJScopeInstance<?> getBean(final Class<?> pBeanClass){
		return getBeans().get(pBeanClass);
	}
	
	public void putBean(final RJScopeInstance<?> pCustomInstance){
		getBeans().put(pCustomInstance.bean.getBeanClass(), pCustomInstance);
	}
    
    
    /**
     * The entry is removed before the bean is destroyed, so a later getBean for the class returns
     * null.
     */
    void destroyBean(final RJScopeInstance pCustomScopeInstance){
    	getBeans().remove(pCustomScopeInstance.bean.getBeanClass());
		pCustomScopeInstance.bean.destroy(pCustomScopeInstance.instance, pCustomScopeInstance.ctx);
	}
    
}
