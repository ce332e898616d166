package br.com.lanbemex.view;

/**
 * Interface utilizada para enviar algum parâmetro para a view.
 */
public interface InitializerView<P> {

    /**
     * P lets each view declare the type of parameter it accepts.
     */
    void initializeParameter(P param);

}
