/*
 * Extends InitializerView with an extra initializeParameter overload that accepts a ParameterView
 * subtype.
 */
package br.com.lanbemex.view;

import br.com.lanbemex.model.cdi.event.ParameterView;

public interface BiInitializerView<P, O extends ParameterView> extends InitializerView<P>{

	public void initializeParameter(O parameterView);

}
