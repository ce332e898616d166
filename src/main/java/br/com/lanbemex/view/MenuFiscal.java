/*
 * Contract for adding fiscal entries to an application menu bar.
 */
package br.com.lanbemex.view;

import javafx.scene.control.MenuBar;

public interface MenuFiscal {

    /**
     * Decora menu fiscais.
     */
    void decorateMenu(MenuBar box);
}
