package br.com.lanbemex.model.cdi.event;

/**
 * Marks a parameter that a BiInitializerView takes.
 */
public interface ParameterView {

}
