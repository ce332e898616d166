package br.com.lanbemex.relatorioloop.view;

/**
 * Definicao do formato do relatorio.
 */
public enum RelatorioLoopTypeScreen {

    /**
     * Rows are drawn with the plain string converter cell factory.
     */
    NORMAL,
    /**
     * Rows are drawn with StringConverterListViewAgenciaCtaCteFactory instead.
     */
    AGENCIA_CTA_CTE;
}
