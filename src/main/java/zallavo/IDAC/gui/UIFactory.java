/*
 * Returns a new separator on each call, since a Swing component can belong to only one container.
 */
package zallavo.IDAC.gui;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Componenti comuni dell'interfaccia.
 */
public class UIFactory {

	public static Component getMenuSeparator() {
		return new JPopupMenu.Separator();
	}
}
