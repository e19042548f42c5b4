package zallavo.IDAC.struct;

import zallavo.IDAC.gui.*;
import zallavo.IDAC.swingset.*;
import zallavo.IDTE.generale2009.*;
import zallavo.IDTE.modIRI.ModelloIRI09;
import zallavo.IDTE.resources.RecordParser;
import java.io.*;
import java.util.Map;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Controller dell'istanza aperta: dati, scheda del nodo corrente, tracciato telematico.
 */
public abstract class Controller {

	public static int selectedModello = 0;

	public FormViewer container;
	public RecordParser recordB;
	public Dichiarazione dichiarazione;
	public ModelloIRI09 modello;
	public SpecificheTracciato specifiche;
	public NodeObject currentNode;
	private JTree currentTree;

	public Controller(FormViewer container, boolean isModUnico) {
		this.container = container;
		specifiche = (SpecificheTracciato) App.crea("classe.specifiche", new Class<?>[0]);
	}

	public boolean evalFormSection(String id) {
		return true;
	}

	public boolean evalFormCollection(String id) {
		return true;
	}

	public CheckPanel getCheckPanel() {
		return null;
	}

	public void setSelected(boolean selected) {
	}

	/** Toglie dal modulo i valori calcolati prima di memorizzare quelli della scheda. */
	protected abstract void eliminaCalcolati(Dichiarazione dic, String quadro, String modulo);
	/** Chiamato quando si apre il nodo principale. */
	protected abstract void prepareTopForm();
	protected abstract void mostraFinestra(String altriMessaggi);
	public abstract void ok();
	public abstract void opStampaDichiarazione();

	/** Rende aperta l'istanza con questi dati e crea i suoi alberi. */
	public void nuovaIstanza(RecordParser recordB, Dichiarazione dichiarazione) {
		this.recordB = recordB;
		this.dichiarazione = dichiarazione;
		modello = new ModelloIRI09();
		modello.setRecordB((RecordParser) recordB.clone());
		App.getWindow().savedData = (SavedData) App.crea("classe.savedData",
				new Class<?>[] {Dichiarazione.class, RecordParser.class}, dichiarazione, recordB);
	}

	/** Memorizza i valori della scheda aperta: record B del modello o modulo della dichiarazione. */
	public void confirmEditedData() {
		if (currentNode == null) return;
		Quadro q = currentNode.getQuadro();
		eliminaCalcolati(dichiarazione, q.getValue(), q.getModulo());
		Map<String, String> valori = isTopNode() || isAnagrafica() ? null : dichiarazione.creaModulo(q.getValue(), q.getModulo());
		container.salva(modello.getRecordB(), valori);
		q.validate(true);
	}

	public boolean isAnagrafica() {
		return currentNode != null && currentNode.getQuadro().getValue().equals(App.iniList("quadri")[0]);
	}

	public boolean isTopNode() {
		return currentNode != null && currentNode.isRoot();
	}

	/** Un quadro riepilogativo raccoglie altri nodi sotto di se'. */
	public boolean isQuadroRiepilogativo() {
		return currentNode != null && !currentNode.isLeaf();
	}

	/** Chiusura del nodo principale: il numero dei moduli presenti nel campo 3 del record B. */
	protected void closingTopForm() {
		int moduli = 0;
		for (String q : dichiarazione.getQuadri()) moduli += dichiarazione.getModuli(q).size();
		modello.getRecordB().impostaValore(Util.formNum(8, moduli), 3);
	}

	protected void generaTracciato() throws IOException {
		File f = new File(App.ABSOLUTE_PATH + getTelemFileName());
		f.getParentFile().mkdirs();
		specifiche.scriviFile(f, recordB, dichiarazione, getProfiloIntermediario());
		mostraFinestra("");
	}

	public String getTelemFileName() {
		return "Telematici" + File.separator + recordB.prendiValore(2).trim() + ".IRI";
	}

	/** Aggiorna l'etichetta del nodo principale con i dati identificativi del record B. */
	public void updateIdentifyValue() {
		JTree t = App.getWindow().savedData.getTreeType(1);
		NodeObject root = (NodeObject) t.getModel().getRoot();
		root.getQuadro().setDescrizione(SavedData.identificativo(recordB));
		((DefaultTreeModel) t.getModel()).nodeChanged(root);
	}

	public void changeCardColors(String name) {
		SwingSet.setCurrentSetManager(name);
		container.aggiornaColori();
		App.getWindow().repaint();
	}

	/** Il profilo salvato, o il tipo "01" quando non ce n'e'. */
	public ProfiloIntermediario getProfiloIntermediario() {
		ProfiloIntermediario pi = (ProfiloIntermediario) App.getWindow().persistentData.elementAt(1);
		return pi != null ? pi : new ProfiloIntermediario("", "01");
	}

	public RecordParser getRecordB() {
		return recordB;
	}

	public ModelloIRI09 getModello() {
		return modello;
	}

	public void setCurrentTree(JTree tree) {
		currentTree = tree;
	}

	public JTree getCurrentTree() {
		return currentTree;
	}

	public void setCurrentTab(int index) {
		App.getWindow().tabbed.setSelectedIndex(index);
	}

	/** Scarta le modifiche non confermate del record B del modello. */
	public void resetEditData() {
		modello.setRecordB((RecordParser) recordB.clone());
	}

	/** Apre la scheda del nodo; null chiude quella aperta. */
	public void setCurrentNode(NodeObject node) {
		currentNode = node;
		if (node == null) container.chiudi();
		else {
			if (isTopNode()) prepareTopForm();
			Quadro q = node.getQuadro();
			container.apri(q.getValue(), modello.getRecordB(), dichiarazione.getModulo(q.getValue(), q.getModulo()));
			final CheckPanel cp = getCheckPanel();
			if (cp != null) {
				setSelected(cp.isSelected());
				cp.addItemListener(e -> {
					setSelected(cp.isSelected());
					container.applicaRegole(this);
				});
			}
			container.applicaRegole(this);
		}
		App.getWindow().abilitaAlberi(node == null);
		App.getWindow().updateMenuItems();
	}
}
