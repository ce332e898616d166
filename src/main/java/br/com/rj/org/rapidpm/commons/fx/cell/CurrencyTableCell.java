/*
 * Table cell that formats BigDecimal values with the NumberFormat injected under @RJNumberFormat,
 * whose value defaults to DECIMAL.
 */
package br.com.rj.org.rapidpm.commons.fx.cell;

import br.com.lanbemex.cdi.javafx.RJNumberFormat;

import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;

import javax.inject.Inject;

public class CurrencyTableCell<T> extends AbstractFormatterTableCell<T,
        BigDecimal> {

    @Inject
    @RJNumberFormat
    private NumberFormat numberFormat;

    @Override
    protected Format getFormat() {
        return numberFormat;
    }

}
