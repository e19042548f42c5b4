/*
 * Base for the modal dialogs that pick files: it lists one folder's files sorted by name, hides
 * those with the excluded prefix, and passes the selection to the subclass's azione. The
 * constructor does not show the dialog; subclasses do.
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.App;
import java.awt.BorderLayout;
import java.io.File;
import java.util.*;
import javax.swing.*;

/**
 * Dialogo modale con i file di una cartella (tranne quelli col prefisso escluso), il pulsante
 * dell'azione sui file scelti e Annulla.
 */
abstract class ListaFileDialog extends JDialog {

	protected final File dir;
	protected final JList<String> lista;

	ListaFileDialog(MainWin owner, String title, String dir, String escluso, String azione) {
		super(owner, title, true);
		this.dir = new File(App.ABSOLUTE_PATH + dir);
		// An empty prefix keeps every file.
		String[] nomi = this.dir.list((d, n) -> escluso.isEmpty() || !n.startsWith(escluso));
		// File.list returns null when the folder is missing or unreadable, so an empty list is
		// shown instead.
		nomi = nomi == null ? new String[0] : nomi;
		Arrays.sort(nomi);
		lista = new JList<>(nomi);
		JPanel sud = new JPanel();
		for (String s : new String[] {azione, "Annulla"}) {
			JButton b = new JButton(s);
			// azione is never called with an empty selection, so subclasses can take the first
			// element directly.
			b.addActionListener(e -> {
				if (s.equals("Annulla")) dispose();
				else if (lista.isSelectionEmpty()) MainWin.showMsgDialog("Selezionare almeno un file.", "Attenzione");
				else azione(lista.getSelectedValuesList());
			});
			sud.add(b);
		}
		add(new JScrollPane(lista));
		add(sud, BorderLayout.SOUTH);
		setSize(420, 360);
		setLocationRelativeTo(owner);
	}

	protected abstract void azione(List<String> scelti);
}
