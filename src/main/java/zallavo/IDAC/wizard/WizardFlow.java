package zallavo.IDAC.wizard;

import zallavo.IDAC.gui.*;
import zallavo.IDAC.struct.*;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;
import java.awt.*;
import java.awt.event.*;
import java.util.*;
import javax.swing.*;
import java.util.List;

/**
 * Procedura guidata: i passi sono le forme "W..." del file delle forme, mostrati in un dialogo
 * con Indietro, Avanti, Fine e Annulla. I valori dei passi superati restano in wPath.
 */
public abstract class WizardFlow implements ActionListener, ItemListener {

	public static class Campo {
		public String valore;

		Campo(String valore) {
			this.valore = valore;
		}
	}

	/** I campi di un passo, nell'ordine dei componenti del pannello. */
	public static class Colonna {
		public Campo[] campi = new Campo[0];
		public Campo[] fields = campi;
		public int stepChosen;
	}

	public class Path {
		public Colonna[] colonne;

		public Colonna getCurrentPathStep() {
			return colonne[currentStep];
		}
	}

	public static class FlowStep {
		public int stepType;
		public String titolo;
		private final WizardEditPane editPane = new WizardEditPane();

		public WizardEditPane getEditPane() {
			return editPane;
		}
	}

	public class WizardDialog extends JDialog {
		WizardDialog() {
			super(App.getWindow(), App.TITLE, true);
		}

		public void closeDialog() {
			dispose();
		}
	}

	protected FlowStep[] flowSteps;
	protected int currentStep;
	protected boolean[] flags;
	protected Path wPath = new Path();
	protected WizardDialog wDialog;
	/** Vero finche' la procedura non arriva a endWizard. */
	public boolean annullato = true;
	private final JLabel titolo = new JLabel();
	private final JPanel centro = new JPanel(new BorderLayout());
	private final HashMap<String, JButton> pulsanti = new HashMap<>();

	protected abstract void addVirtualFields();
	protected abstract boolean checkFields(String[] response);
	protected abstract void checkOnNext();
	protected abstract void specificActions(String action);
	public abstract void endWizard();
	protected abstract void refreshStepIfNeeded(int stepIndex);
	protected abstract boolean stepToBuild(String condition);

	/** Costruisce i passi e mostra il dialogo; ritorna quando il dialogo si chiude. */
	public void start() {
		List<FlowStep> passi = new ArrayList<>();
		for (FormViewer.Forma f : FormViewer.getForme().values()) {
			if (!f.id.startsWith("W") || !stepToBuild(f.condizione)) continue;
			FlowStep s = new FlowStep();
			s.stepType = Integer.parseInt(f.id.substring(1));
			s.titolo = f.titolo;
			FormViewer.costruisci(f, s.getEditPane(), new HashMap<>(), new HashMap<>());
			passi.add(s);
		}
		flowSteps = passi.toArray(new FlowStep[0]);
		flags = new boolean[flowSteps.length];
		wPath.colonne = new Colonna[flowSteps.length];
		for (int i = 0; i < flowSteps.length; i++) wPath.colonne[i] = new Colonna();
		wDialog = new WizardDialog();
		JPanel sud = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (String s : new String[] {"Indietro", "Avanti", "Fine", "Annulla"}) {
			JButton b = new JButton(s);
			b.addActionListener(this);
			pulsanti.put(s, b);
			sud.add(b);
		}
		titolo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		wDialog.add(titolo, BorderLayout.NORTH);
		wDialog.add(centro, BorderLayout.CENTER);
		wDialog.add(sud, BorderLayout.SOUTH);
		currentStep = 0;
		mostraPasso();
		wDialog.setSize(640, 460);
		wDialog.setLocationRelativeTo(App.getWindow());
		wDialog.setVisible(true);
	}

	private void mostraPasso() {
		centro.removeAll();
		centro.add(flowSteps[currentStep].getEditPane(), BorderLayout.NORTH);
		titolo.setText("Passo " + (currentStep + 1) + " di " + flowSteps.length + ": " + flowSteps[currentStep].titolo);
		boolean ultimo = currentStep == flowSteps.length - 1;
		pulsanti.get("Indietro").setEnabled(currentStep > 0);
		pulsanti.get("Avanti").setEnabled(!ultimo);
		pulsanti.get("Fine").setEnabled(ultimo);
		refreshStepIfNeeded(currentStep);
		centro.revalidate();
		centro.repaint();
	}

	/** Controlla il passo; se va bene ne conserva i valori in wPath e aggiunge i campi virtuali. */
	private boolean superaPasso() {
		String[] response = {""};
		checkOnNext();
		if (!checkFields(response)) {
			MainWin.showMsgDialog(response[0], "Attenzione");
			return false;
		}
		List<Campo> campi = new ArrayList<>();
		for (Component c : flowSteps[currentStep].getEditPane().getComponents())
			if (c instanceof DataField) campi.add(new Campo(((DataField) c).getValore()));
		Colonna col = wPath.colonne[currentStep];
		col.campi = col.fields = campi.toArray(new Campo[0]);
		if (flowSteps[currentStep].getEditPane().isPathChooser) col.stepChosen = flowSteps[currentStep].getEditPane().pathChosen;
		addVirtualFields();
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		String a = e.getActionCommand();
		if (a.equals("Avanti") && superaPasso()) {
			currentStep++;
			mostraPasso();
		} else if (a.equals("Indietro")) {
			currentStep--;
			mostraPasso();
		} else if (a.equals("Fine") && superaPasso()) {
			annullato = false;
			endWizard();
		} else if (a.equals("Annulla")) wDialog.closeDialog();
		else specificActions(a);
	}

	/** Su un pannello che sceglie il percorso, il percorso e' la posizione del pulsante scelto. */
	public void itemStateChanged(ItemEvent e) {
		WizardEditPane pane = flowSteps[currentStep].getEditPane();
		Component c = (Component) e.getSource();
		if (pane.isPathChooser && e.getStateChange() == ItemEvent.SELECTED)
			pane.pathChosen = Arrays.asList(c.getParent().getComponents()).indexOf(c);
	}

	/** Controllo comune: un pannello che sceglie il percorso richiede una scelta. */
	protected boolean defaultCheckFields(String[] response) {
		WizardEditPane pane = flowSteps[currentStep].getEditPane();
		if (pane.isPathChooser && pane.pathChosen < 0) {
			response[0] = "Effettuare una scelta per proseguire!";
			return false;
		}
		return true;
	}

	/**
	 * Nomi presenti e, per una persona, lettere 1-6 del codice fiscale coerenti con cognome e
	 * nome. Restituisce "" o il messaggio d'errore.
	 */
	protected String controlloCfNomeCognDenom(String cf, String nome, String cognome, String denominazione) {
		if (cf.length() != 16) return denominazione.length() == 0 ? "Inserire la denominazione!" : "";
		if (cognome.length() == 0) return "Inserire il cognome!";
		if (nome.length() == 0) return "Inserire il nome!";
		if (!cf.substring(0, 3).equalsIgnoreCase(codiceNome(cognome, false))) return "Il codice fiscale non corrisponde al cognome!";
		if (!cf.substring(3, 6).equalsIgnoreCase(codiceNome(nome, true))) return "Il codice fiscale non corrisponde al nome!";
		return "";
	}

	/** Le tre lettere di cognome o nome: consonanti, poi vocali, poi X; per il nome con piu' di tre consonanti la 1a, 3a e 4a. */
	private static String codiceNome(String s, boolean nome) {
		String lettere = s.toUpperCase().replaceAll("[^A-Z]", "");
		String consonanti = lettere.replaceAll("[AEIOU]", ""), vocali = lettere.replaceAll("[^AEIOU]", "");
		if (nome && consonanti.length() > 3) consonanti = "" + consonanti.charAt(0) + consonanti.substring(2, 4);
		return (consonanti + vocali + "XXX").substring(0, 3);
	}

	/** Nuova istanza vuota: modello, record B, dichiarazione e dati salvati. */
	protected void initializeModello() {
		RecordParser recordB = new RecordParser(App.iniInts("recordB.lunghezze"));
		recordB.impostaValore("B", 1);
		App.getController().nuovaIstanza(recordB, new Dichiarazione());
	}
}
