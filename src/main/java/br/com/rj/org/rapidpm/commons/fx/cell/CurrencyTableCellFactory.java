/*
 * Cell factory that gets each table cell from CDI, so each CurrencyTableCell has its number format
 * injected.
 */
package br.com.rj.org.rapidpm.commons.fx.cell;

import java.math.BigDecimal;

import javafx.scene.control.TableCell;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;

public class CurrencyTableCellFactory<S> extends AbstractRJTableCellFactory<S,
        BigDecimal> {

    @Inject
    private Instance<CurrencyTableCell<S>> instanceCurrencyTableCell;

    @Override
    protected TableCell<S, BigDecimal> getTableCell() {
        // Going through Instance lets the container inject numberFormat; a cell built with new
        // would have it null.
        return instanceCurrencyTableCell.get();
    }

}
