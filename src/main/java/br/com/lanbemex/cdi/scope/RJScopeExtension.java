/*
 * Portable CDI extension that, during bean discovery, declares both custom scopes and adds one
 * context for each, then tears down views through two observers. closeWindow handles
 * @CloseWindowEvent kill events against RJSessionContextHolder, where instances are keyed by class
 * and identity hash. destroyScene handles @RJDestroyScope events against RJScopeContextHolder,
 * keyed by class alone. Both clear the view's controller reference, destroy the controller bean
 * and then the view bean.
 */
package br.com.lanbemex.cdi.scope;

import br.com.lanbemex.cdi.javafx.CloseWindowEvent;
import br.com.lanbemex.cdi.scope.RJSessionContextHolder.RJSessionInstance;
import br.com.lanbemex.view.FXController;
import br.com.lanbemex.view.FXViewBaseAnchorPane;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import javax.enterprise.event.Observes;
import javax.enterprise.event.Reception;
import javax.enterprise.inject.spi.AfterBeanDiscovery;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.BeforeBeanDiscovery;
import javax.enterprise.inject.spi.Extension;

/**
 * Registers the two custom scopes with their contexts and destroys session and scene beans when a window
 * closes.
 */
public class RJScopeExtension implements Extension, Serializable {
	
    public void addScope(@Observes final BeforeBeanDiscovery pEvent) {
        // The two false arguments declare a pseudo-scope that is not passivating.
        pEvent.addScope(RJSceneScope.class, false, false);
        pEvent.addScope(RJSessionScope.class, false, false);

    }

    public void registerContext(@Observes final AfterBeanDiscovery pEvent,
			final BeanManager pBeanManager) {

        pEvent.addContext(new RJScopeContext());
        pEvent.addContext(new RJSessionScopeContext());

    }

    @SuppressWarnings("rawtypes")
	private void closeWindow(
    		@Observes(notifyObserver = Reception.IF_EXISTS)    		
    		@CloseWindowEvent final RJKillEvent pRJKillEvent){
    	
    	// A close-all closes every session view, whatever the event's class and hash, as
    	// FXViewBaseAnchorPane.closeWindow does for the others: each through an event naming it.
    	if(pRJKillEvent.isCloseAll()){
    		// Both loops walk copies because each recursive close destroys beans and removes
    		// entries from these maps; walking the live maps would throw
    		// ConcurrentModificationException.
    		for(Map<Integer, RJSessionInstance<?>> mapInstance : new ArrayList<>(RJSessionContextHolder.getInstance().getBeans().values())){
    			for(RJSessionInstance<?> rjSessionInstance : new ArrayList<>(mapInstance.values())){
    				if(rjSessionInstance.instance instanceof FXViewBaseAnchorPane){
    					// The new event carries this instance's class and identity hash and no
    					// close-all flag, so it takes the single-view path below.
    					closeWindow(new RJKillEvent(rjSessionInstance.instance));
    				}
    			}
    		}
    		return;
    	}

    	Class<?> killClassType = pRJKillEvent.getClassType();
		RJSessionScope rjSessionScope= killClassType.getAnnotation(RJSessionScope.class);
		// Classes without @RJSessionScope are ignored, so kill events for other views do nothing
		// here.
		if(rjSessionScope == null){
			return;
		}
    	
		RJSessionContextHolder customSessionContextHolder = RJSessionContextHolder.getInstance();    	
		
    	if(customSessionContextHolder.getBeans().containsKey(killClassType)){
    		final Map<Integer, RJSessionContextHolder.RJSessionInstance<?>> mapInstance = customSessionContextHolder.getBeans().get(killClassType);
    		
    		// Only the instance whose identity hash the event carries is closed; other open
    		// windows of the same class stay registered.
    		if(mapInstance.containsKey(pRJKillEvent.getIndentifyObjectHashCodeRootPane())){
    			RJSessionInstance<? extends FXViewBaseAnchorPane<?>> rjSessionInstance = (RJSessionInstance<? extends FXViewBaseAnchorPane<?>>)mapInstance.get(pRJKillEvent.getIndentifyObjectHashCodeRootPane());
    			
    			
    			FXViewBaseAnchorPane<? extends FXController> fxViewBaseAnchorPane = rjSessionInstance.instance;
    			// The view is told about the close before anything is destroyed.
    			if(fxViewBaseAnchorPane instanceof CloseableSessionScope){
    				((CloseableSessionScope)fxViewBaseAnchorPane).closeWindow(pRJKillEvent);
    			}
    			
    			FXController controller = fxViewBaseAnchorPane.getController();
    			// The view gives up its controller reference before that controller bean is
    			// destroyed; a view with no controller throws NullPointerException at the getClass
    			// below.
    			fxViewBaseAnchorPane.setController(null);
   
    			if(customSessionContextHolder.getBeans().containsKey(controller.getClass())){
    				final Map<Integer, RJSessionInstance<?>> mapInstances = customSessionContextHolder.getBeans().get(controller.getClass());
    				// The controller is found by its own class and identity hash; if its class has
    				// no entry, nothing is destroyed for it.
    				RJSessionInstance<?> rjSessionInstanceCont = mapInstances.get(System.identityHashCode(controller));
    				customSessionContextHolder.destroyBean(rjSessionInstanceCont);
    			}
    			
    			// The view goes last; if it was the last instance of its class, the holder also
    			// drops the class key.
    			customSessionContextHolder.destroyBean(rjSessionInstance);
    			
    		}
    		
    		
    	}
    	
    }

    /**
     * After a @RJSceneScope view closes, it and its controller are destroyed, so the next lookup
     * of the class gets new ones.
     */
    @SuppressWarnings("rawtypes")
	private void destroyScene(@Observes @RJDestroyScope final RJKillEvent pRJKillEvent){
    	Class<?> killClassType = pRJKillEvent.getClassType();
		RJScopeContextHolder customScopeContextHolder = RJScopeContextHolder.getInstance();
		RJScopeContextHolder.RJScopeInstance rjScopeInstance = customScopeContextHolder.getBean(killClassType);
		// Returns early when the class lacks @RJSceneScope or no instance is held for it.
		if(killClassType.getAnnotation(RJSceneScope.class) == null || rjScopeInstance == null){
			return;
		}

		// The held instance must be an FXViewBaseAnchorPane, or this cast throws
		// ClassCastException.
		FXViewBaseAnchorPane<?> fxViewBaseAnchorPane = (FXViewBaseAnchorPane<?>) rjScopeInstance.instance;
		FXController controller = fxViewBaseAnchorPane.getController();
		fxViewBaseAnchorPane.setController(null);

		// Unlike the session path, the controller is looked up by class only, since the scene
		// holder keeps one instance per class.
		RJScopeContextHolder.RJScopeInstance rjScopeInstanceCont = customScopeContextHolder.getBean(controller.getClass());
		if(rjScopeInstanceCont != null){
			customScopeContextHolder.destroyBean(rjScopeInstanceCont);
		}
		customScopeContextHolder.destroyBean(rjScopeInstance);
    }
    
}
