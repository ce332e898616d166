/*
 * Process-wide singleton that tracks each session-scoped bean instance, so each can be destroyed
 * on its own when its window closes. Instances are grouped by bean class and then by
 * System.identityHashCode, which lets several windows of one class live side by side.
 * RJSessionScopeContext adds entries through putBean; RJScopeExtension removes them through
 * destroyBean.
 */
package br.com.lanbemex.cdi.scope;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;

public class RJSessionContextHolder implements Serializable{
	private static final long serialVersionUID = 1L;
    private static RJSessionContextHolder INSTANCE;

    public static class RJSessionInstance<T> implements Serializable{
		private static final long serialVersionUID = 1L;

		Bean<T> bean;
        CreationalContext<T> ctx;
        T instance;
    }

    /**
     * The outer map is synchronized; the inner per-class maps are plain HashMaps.
     */
    private final Map<Class<?>, Map<Integer, RJSessionInstance<?>> > beans = Collections.synchronizedMap(new HashMap<>());

    private RJSessionContextHolder(){

    }

    public static synchronized RJSessionContextHolder getInstance(){
        if(INSTANCE == null){
        	INSTANCE = new RJSessionContextHolder();
        }

        return INSTANCE;
    }

    public Map<Class<?>, Map<Integer, RJSessionInstance<?>> > getBeans() {
		return beans;
	}

    public void putBean(final RJSessionInstance<?> pCustomInstance){
    	
    	// Example: opening two windows of class A with identity hashes h1 and h2 gives beans[A] =
    	// {h1: first, h2: second}, and the second call takes this branch.
    	if(getBeans().containsKey(pCustomInstance.bean.getBeanClass())){
    		
    		final Map<Integer, RJSessionInstance<?>> mapInstances = getBeans().get(pCustomInstance.bean.getBeanClass());
    		// Identity hashes are not guaranteed unique, so two live instances with equal hashes
    		// share a key and the later entry replaces the earlier one.
    		mapInstances.put(System.identityHashCode(pCustomInstance.instance), pCustomInstance);
    		
    	}else{
    		final Map<Integer, RJSessionInstance<?>> mapInstance = new HashMap<Integer, RJSessionInstance<?>>();
    		mapInstance.put(System.identityHashCode(pCustomInstance.instance), pCustomInstance);
    		
    		getBeans().put(pCustomInstance.bean.getBeanClass(), mapInstance);    		
    	}
	}

    
    /**
     * Requires the instance's class to be registered; otherwise get returns null and remove throws
     * NullPointerException.
     */
    void destroyBean(final RJSessionInstance pCustomScopeInstance){
    	final Map<Integer, RJSessionInstance<?>> map = getBeans().get(pCustomScopeInstance.bean.getBeanClass());
    	map.remove(System.identityHashCode(pCustomScopeInstance.instance));
    	pCustomScopeInstance.bean.destroy(pCustomScopeInstance.instance, pCustomScopeInstance.ctx);
    	
    	// The class key is dropped once its last instance is gone, so the containsKey checks in
    	// RJScopeExtension do not see an empty map.
    	if(map.isEmpty()){
    		getBeans().remove(pCustomScopeInstance.bean.getBeanClass());
    	}
    	
	}
    
}
