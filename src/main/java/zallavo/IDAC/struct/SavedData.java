package zallavo.IDAC.struct;

import zallavo.IDAC.gui.*;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;
import java.util.Set;
import javax.swing.JTree;

/**
 * Dati dell'istanza aperta e i suoi alberi: 0 il modello con i suoi quadri, 1 l'istanza.
 */
public class SavedData {

	protected Dichiarazione dichiarazione;
	protected RecordParser recordB;
	private final JTree[] trees = new JTree[2];

	public SavedData(Dichiarazione dichiarazione, RecordParser recordB) {
		this.dichiarazione = dichiarazione;
		this.recordB = recordB;
	}

	/** Codice fiscale e nome del richiedente. */
	public static String identificativo(RecordParser recordB) {
		return FormViewer.getForme().get("IS").titolo + ": " + recordB.prendiValore(2).trim() + " " + nome(recordB);
	}

	/** Cognome e nome, o denominazione. */
	public static String nome(RecordParser recordB) {
		return (recordB.prendiValore(13) + " " + recordB.prendiValore(14) + " " + recordB.prendiValore(19)).trim();
	}

	/**
	 * Albero 0: i quadri del modello. Albero 1: il nodo principale, il quadro anagrafico e ogni
	 * modulo degli altri quadri presente nella dichiarazione (il primo modulo se non ce n'e').
	 */
	public void initializeTreesAndDataModel() {
		String[] quadri = App.iniList("quadri");
		NodeObject modello = new NodeObject(new Quadro("", "Modello " + App.ini("codiceFornitura"), 0, true));
		NodeObject top = new NodeObject(new Quadro("IS", identificativo(recordB), 0, true));
		for (int i = 0; i < quadri.length; i++) {
			String titolo = FormViewer.getForme().get(quadri[i]).titolo;
			modello.add(new NodeObject(new Quadro(quadri[i], titolo, 0, true)));
			Set<String> moduli = dichiarazione.getModuli(quadri[i]);
			if (i == 0) top.add(new NodeObject(new Quadro(quadri[i], titolo, 1, true)));
			else if (moduli.isEmpty()) top.add(new NodeObject(new Quadro(quadri[i], titolo, 1, false)));
			else for (String m : moduli) top.add(new NodeObject(new Quadro(quadri[i], titolo, Integer.parseInt(m), true)));
		}
		trees[0] = new JTree(modello);
		trees[1] = new JTree(top);
	}

	public JTree getTreeType(int type) {
		return trees[type];
	}
}
