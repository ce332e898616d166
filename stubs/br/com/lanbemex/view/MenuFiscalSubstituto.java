// Stand-in for the calling application's fiscal menu, which is not part of this library: it adds
// one empty "Menu Fiscal" menu, titled from messages, to the bar it is given.
package br.com.lanbemex.view;

import br.com.lanbemex.messages.MessageControl;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;

import javax.inject.Inject;

public class MenuFiscalSubstituto implements MenuFiscal {

	private static final String ID_MENU_FISCAL = "menuFiscal";

	@Inject
	private MessageControl messageControl;

	@Override
	public void decorateMenu(final MenuBar box) {
		if (box.getMenus().stream().noneMatch(menu -> ID_MENU_FISCAL.equals(menu.getId()))) {
			final Menu menuFiscal = new Menu(messageControl.getString("menu.fiscal"));
			menuFiscal.setId(ID_MENU_FISCAL);
			box.getMenus().add(menuFiscal);
		}
	}

}
