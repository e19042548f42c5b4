package zallavo.IDAC.gui;

/**
 * Formattazione dei testi dei messaggi.
 */
public class DialogBox {

	/** Mette in evidenza un testo su una riga a se'. */
	public static String hilight(String text) {
		return "\n\n    " + text + "\n\n";
	}
}
