package zallavo.IDAC.gui;

import zallavo.IDAC.print.PrintManager;
import zallavo.IDAC.struct.App;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import javax.swing.*;

/**
 * Sceglie un resoconto degli archivi multipli e lo stampa in PDF in Stampe/.
 */
public class RepArchiviDialog extends ListaFileDialog {

	private String scelto;

	public RepArchiviDialog(MainWin owner, int mode, String dir) {
		super(owner, "Stampa report", dir, "", "Stampa");
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	protected void azione(List<String> scelti) {
		scelto = scelti.get(0);
		dispose();
	}

	/** Mostra la lista e stampa il resoconto scelto; il suo nome, o null se annullato. */
	public String showAndGetFileName() {
		setVisible(true);
		if (scelto == null) return null;
		File pdf = new File(App.ABSOLUTE_PATH + "Stampe", scelto.replaceFirst("\\.txt$", "") + ".pdf");
		try {
			PrintManager pm = new PrintManager();
			pm.printParagrafo(new String(Files.readAllBytes(new File(dir, scelto).toPath()), StandardCharsets.UTF_8));
			pm.salva(pdf);
			MainWin.showMsgDialog("La stampa e' nel documento:" + DialogBox.hilight(pdf.getPath()), "Stampa report");
		} catch (IOException e) {
			MainWin.showMsgDialog("Impossibile stampare " + scelto + ": " + e.getMessage(), "Errore");
		}
		return scelto;
	}
}
