package zallavo.IDAC.struct;

import zallavo.IDAC.gui.MainWin;

/**
 * Crea la finestra principale del modello e indica il suo file di impostazioni.
 */
public interface MainWinFactoryFunctor {
	MainWin makeInstance();
	String getInitFileName();
}
