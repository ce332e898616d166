/*
 * Event payload naming the view to close, by its class and identity hash, or asking for every
 * session view to close.
 */
package br.com.lanbemex.cdi.scope;

public class RJKillEvent {
	
	private final int indentifyObjectHashCodeRootPane;
	private final Class<?> classType;
	private boolean closeAll;
	
	/**
	 * System.identityHashCode is the same key RJSessionContextHolder files instances under, so the
	 * extension can find this exact object; a null pane throws NullPointerException at getClass.
	 */
	public RJKillEvent(Object pRootPane){
		indentifyObjectHashCodeRootPane = System.identityHashCode(pRootPane);
		classType = pRootPane.getClass();
	}
	
	public RJKillEvent(Object pRootPane, boolean pCloseAll){
		this(pRootPane);
		closeAll = pCloseAll;
	}
	
	public RJKillEvent(boolean pCloseAll, Class<?> pClassType){
		closeAll = pCloseAll;
		classType = pClassType;
		// The hash is 0: a close-all event closes every view, and RJScopeExtension reads no hash for it.
		indentifyObjectHashCodeRootPane = 0;
	}

	public int getIndentifyObjectHashCodeRootPane() {
		return indentifyObjectHashCodeRootPane;
	}

	public Class<?> getClassType() {
		return classType;
	}

	/**
	 * Compares only the identity hash, not the class.
	 */
	public boolean isObjectIdentify(final int pIdentifyObjectHashCode){
		return indentifyObjectHashCodeRootPane == pIdentifyObjectHashCode;
	}
	
	public boolean isCloseAll(){
		return closeAll;
	}
}
