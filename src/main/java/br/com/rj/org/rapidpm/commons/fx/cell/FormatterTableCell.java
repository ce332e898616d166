/*
 * Table cell that formats with a Format handed to its constructor instead of one injected by CDI.
 */
package br.com.rj.org.rapidpm.commons.fx.cell;

import java.text.Format;

public class FormatterTableCell<S, T> extends AbstractFormatterTableCell<S, T>{
    private final Format format;

    public FormatterTableCell(Format format) {
        this.format = format;
    }

    @Override
    protected Format getFormat() {
        return format;
    }
}
