/*
 * Writes a PDF of the open instance: eseguiStampa gets the page list from the subclass, prints the
 * ini text under chiaveTesto, then for each page opens a new PDF page, prints the quadro's form
 * through stampaQuadro and lets the subclass add the header and the fiscal code and module
 * numbers. The file goes to Stampe/<cf>.pdf under the working folder, and the outcome is shown in
 * a dialog. The group fields are read from App.ini when the object is built, so the ini must
 * already be loaded.
 */
package zallavo.IDAC.struct;

import zallavo.IDAC.gui.*;
import zallavo.IDAC.print.*;
import zallavo.IDTE.generale2009.*;
import zallavo.IDTE.resources.RecordParser;
import java.io.*;
import java.util.*;

/**
 * Stampa PDF dell'istanza in Stampe/: la pagina del testo indicato, poi una pagina per quadro
 * con le etichette e i valori della sua forma.
 */
public abstract class StampaPDF {

	protected PrintManager printManager;
	protected String[] gruppiTxT = App.iniList("stampa.gruppi");
	protected String[] keyGruppiTxt = App.iniList("stampa.gruppiPer");
	protected String[] quadriPerQuadro = App.iniList("stampa.quadriPerQuadro");
	protected String[] quadriPerModulo = App.iniList("stampa.quadriPerModulo");

	protected abstract void datiIntestazione(RecordParser recB);

	protected abstract void stampaCFeNumeroModulo(String prot, int maxM, String cf, int pComun, RecordParser recordB, int topPage, int pagina, int diPagine);

	protected abstract VectorQuadri createQuadriList(Dichiarazione dic);

	public void eseguiStampa(RecordParser recordB, Dichiarazione dic, String chiaveTesto) {
		VectorQuadri pagine = createQuadriList(dic);
		printManager = new PrintManager();
		printManager.printParagrafo(App.ini(chiaveTesto));
		String cf = recordB.prendiValore(2).trim();
		for (int i = 0; i < pagine.size(); i++) {
			VectorQuadri.Pagina p = pagine.get(i);
			int pagina = printManager.nuovaPagina();
			// The module is looked up with its number formatted by Util.formNum(8, ...), the same
			// format closingTopForm uses for the module count.
			stampaQuadro(pagina, p, recordB, dic.getModulo(p.quadro, Util.formNum(8, p.modulo)));
			datiIntestazione(recordB);
			// pComun is the 1-based position in the list; diPagine is one more than the number of
			// quadro pages, e.g. 3 pages give 4.
			stampaCFeNumeroModulo(recordB.prendiValore(10), p.modulo, cf, i + 1, recordB, p.topPage, pagina, pagine.size() + 1);
		}
		File f = new File(App.ABSOLUTE_PATH + "Stampe" + File.separator + cf + ".pdf");
		try {
			printManager.salva(f);
			MainWin.showMsgDialog("La stampa e' nel documento:" + DialogBox.hilight(f.getPath()), "Stampa");
		} catch (IOException e) {
			MainWin.showMsgDialog("Impossibile scrivere " + f.getPath() + ": " + e.getMessage(), "Errore");
		}
	}

	/** Titolo del quadro, poi etichetta e valore di ogni campo delle sezioni visibili. */
	private void stampaQuadro(int pagina, VectorQuadri.Pagina p, RecordParser recordB, Map<String, String> valori) {
		FormViewer.Forma forma = FormViewer.getForme().get(p.quadro);
		printManager.printText(pagina, 40, 800, forma.titolo, 14);
		ArrayDeque<String> etichette = new ArrayDeque<>();
		float y = 700;
		for (FormViewer.Riga r : forma.righe) {
			if (r.sezione != null && !App.getController().evalFormSection(r.sezione)) continue;
			if (r.tipo.equals("L") && r.etichetta.length() > 0) etichette.add(r.etichetta);
			if (r.legame.length() == 0) continue;
			// A row with its own label uses it; otherwise it takes the oldest label queued by
			// earlier "L" rows, so two "L" rows "A" and "B" followed by two unlabelled bound rows
			// print A and then B.
			String etichetta = r.etichetta.length() > 0 ? r.etichetta : etichette.isEmpty() ? "" : etichette.poll();
			String v = FormViewer.valore(r.legame, recordB, valori);
			// For "R" rows the stored code is replaced by its text from arg, a list of code=text
			// pairs split by ';': with arg "1=Si;2=No" and value "2" the printed text is "No".
			if (r.tipo.equals("R") && v.length() > 0) v = r.arg.replaceAll(".*\\b" + v + "=([^;]*).*", "$1");
			printManager.printText(pagina, 40, y, etichetta, 10);
			printManager.printText(pagina, 260, y, v, 10);
			// Each field moves 18 points down from 700, so the third field is printed at y 664.
			y -= 18;
		}
	}
}
