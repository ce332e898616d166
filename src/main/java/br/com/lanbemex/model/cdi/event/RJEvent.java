package br.com.lanbemex.model.cdi.event;

/**
 * Base of the application's CDI event payloads.
 */
public class RJEvent {

}
