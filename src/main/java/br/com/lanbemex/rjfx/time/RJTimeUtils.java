package br.com.lanbemex.rjfx.time;

/**
 * Time helper handed out by DefaultProducer; no caller uses a member of it yet.
 */
public class RJTimeUtils {

}
