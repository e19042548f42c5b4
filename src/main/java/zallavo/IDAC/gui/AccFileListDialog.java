/*
 * Merges the chosen files from the Telematici folder into one new archive: a header record built
 * from the stored tax code and supplier type, then every line starting with B or D in file and
 * line order, then a closing record built from their counts. It also writes a text report with one
 * line per B record and the total. The constructor shows the modal dialog at once, so azione runs
 * from the base class's action button while the constructor is still blocked.
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.*;
import zallavo.IDTE.resources.RecordParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.swing.*;

/**
 * Archivio multiplo: unisce i file telematici scelti in un solo file, con un record A del
 * fornitore e un record Z, e scrive in Stampe/Report/ il resoconto di quanto contiene.
 */
public class AccFileListDialog extends ListaFileDialog {

	/**
	 * The prefix names new archives and is also the prefix the base dialog filters out, so
	 * existing archives are never offered as input to a new one.
	 */
	private static final String ARCHIVIO = "ARC";
	private final String cf, tipoFornitore;

	public AccFileListDialog(MainWin owner, String title, String cf, String tipoFornitore) {
		super(owner, title, "Telematici", ARCHIVIO, "Crea archivio");
		this.cf = cf;
		this.tipoFornitore = tipoFornitore;
		setVisible(true);
	}

	protected void azione(List<String> scelti) {
		// The name is the prefix plus a 14-digit timestamp down to the second, with no extension
		// yet.
		String nome = ARCHIVIO + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		List<String> righe = new ArrayList<>();
		StringBuilder report = new StringBuilder("Archivio " + nome + " - fornitore " + tipoFornitore + " " + cf + "\n\n");
		// b counts B records and d counts D records; both feed record Z, and b is the report's
		// total.
		int b = 0, d = 0;
		// One parser is reused for every B line met in any of the files.
		RecordParser rb = new RecordParser(App.iniInts("recordB.lunghezze"));
		// Record A goes in first so it precedes every copied line.
		righe.add(SpecificheTracciato.recordA(cf, tipoFornitore));
		try {
			for (String f : scelti)
				for (String r : Files.readAllLines(new File(dir, f).toPath(), StandardCharsets.ISO_8859_1)) {
					if (r.startsWith("B")) {
						rb.fromRecord(r);
						report.append(f).append("  ").append(rb.prendiValore(2)).append("  ")
							  .append(SavedData.nome(rb)).append('\n');
						b++;
					} else if (r.startsWith("D")) d++;
					else continue;
					righe.add(r);
				}
			// Record Z is added only after all files are read, when both counts are final.
			righe.add(SpecificheTracciato.recordZ(b, d));
			File archivio = new File(dir, nome + ".IRI"), rep = new File(App.ABSOLUTE_PATH + "Stampe" + File.separator + "Report", nome + ".txt");
			SpecificheTracciato.scrivi(archivio, righe);
			// The report folder is created if missing.
			rep.getParentFile().mkdirs();
			Files.write(rep.toPath(), report.append("\nRichiedenti: ").append(b).append('\n').toString().getBytes(StandardCharsets.UTF_8));
			// The dialog closes only after both files are written; on IOException it stays open,
			// so the choice can be retried.
			dispose();
			MainWin.showMsgDialog("Archivio creato:" + DialogBox.hilight(archivio.getPath()) + "Resoconto:" + DialogBox.hilight(rep.getPath()), "Archivio multiplo");
		} catch (IOException e) {
			MainWin.showMsgDialog("Impossibile creare l'archivio: " + e.getMessage(), "Errore");
		}
	}
}
