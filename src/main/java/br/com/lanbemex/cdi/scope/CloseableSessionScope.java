/*
 * Hook that RJScopeExtension calls on a session view before destroying it.
 */
package br.com.lanbemex.cdi.scope;

public interface CloseableSessionScope {
    public void closeWindow(final RJKillEvent pRJKillEvent);
}
