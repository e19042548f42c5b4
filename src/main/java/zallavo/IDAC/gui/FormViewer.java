package zallavo.IDAC.gui;

import zallavo.IDAC.struct.*;
import zallavo.IDAC.swingset.*;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.swing.*;
import javax.swing.text.JTextComponent;
import java.util.List;

/**
 * La scheda di un quadro: costruisce la forma descritta nel file delle forme, ne carica e ne
 * memorizza i valori, con i pulsanti OK e Annulla.
 */
public class FormViewer extends JPanel implements ActionListener {

	/** Una riga del file delle forme: un componente. */
	public static class Riga {
		public String tipo, legame, etichetta, arg, sezione, collezione;
		public boolean unita;

		Riga(String[] p, String sezione, String collezione, boolean unita) {
			tipo = p[0];
			legame = p[1];
			etichetta = p[2];
			arg = p[3];
			this.sezione = sezione;
			this.collezione = collezione;
			this.unita = unita;
		}
	}

	/** Una forma: un quadro, il nodo principale o un passo della procedura guidata. */
	public static class Forma {
		public String id, titolo, condizione, guida = "";
		public final List<Riga> righe = new ArrayList<>();
	}

	private static Map<String, Forma> forme;

	private final JPanel form = new JPanel(), centro = new JPanel(new BorderLayout()), scheda = new JPanel(new BorderLayout());
	private final JScrollPane scroll = new JScrollPane(centro);
	private final JLabel titolo = new JLabel();
	private final Map<String, Vector<Component>> sezioni = new HashMap<>();
	private final Map<String, Vector<Component>> collezioni = new HashMap<>();
	private Forma forma;

	public FormViewer() {
		super(new BorderLayout());
		centro.add(form, BorderLayout.NORTH);
		JPanel pulsanti = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (String s : new String[] {"OK", "Annulla"}) {
			JButton b = new JButton(s);
			b.addActionListener(this);
			pulsanti.add(b);
		}
		scheda.add(titolo, BorderLayout.NORTH);
		scheda.add(scroll);
		scheda.add(pulsanti, BorderLayout.SOUTH);
		add(scheda);
		scheda.setVisible(false);
	}

	/** Le forme del file che il file ini indica sotto "forme", lette una volta. */
	public static synchronized Map<String, Forma> getForme() {
		if (forme != null) return forme;
		Map<String, Forma> m = new LinkedHashMap<>();
		Forma f = null;
		String sezione = null, collezione = null;
		try {
			for (String s : Files.readAllLines(Paths.get(App.ABSOLUTE_PATH + App.ini("forme")))) {
				if (s.isBlank() || s.startsWith("#")) continue;
				char c = s.charAt(0);
				String resto = s.substring(1).replace("\\n", "\n");
				String[] p = ((c == '+' || c == '=' ? resto : s) + "|||").split("\\|", -1);
				if (c == '=') {
					f = new Forma();
					f.id = p[0];
					f.titolo = p[1];
					f.condizione = p[2];
					m.put(f.id, f);
				} else if (c == '?') f.guida += resto + "\n";
				else if (c == '{' || c == '}') sezione = c == '{' ? resto : null;
				else if (c == '<' || c == '>') collezione = c == '<' ? resto : null;
				else f.righe.add(new Riga(p, sezione, collezione, c == '+'));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		forme = m;
		return m;
	}

	/**
	 * Aggiunge a pane un componente per riga della forma, disposti per righe; le righe unite
	 * stanno accanto alla precedente. Registra i componenti di sezioni e collezioni.
	 */
	public static void costruisci(Forma f, Container pane, Map<String, Vector<Component>> sezioni, Map<String, Vector<Component>> collezioni) {
		pane.setLayout(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = -1;
		g.anchor = GridBagConstraints.WEST;
		g.insets = new Insets(2, 4, 2, 4);
		for (Riga r : f.righe) {
			Component c = crea(r);
			if (r.legame.length() > 0) c.setName(r.legame);
			boolean largo = "SOI".indexOf(r.tipo) >= 0;
			g.gridx = r.unita ? g.gridx + 1 : 0;
			if (!r.unita) g.gridy++;
			g.gridwidth = largo ? GridBagConstraints.REMAINDER : 1;
			g.fill = largo ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
			g.weightx = largo ? 1 : 0;
			pane.add(c, g);
			if (r.sezione != null) sezioni.computeIfAbsent(r.sezione, k -> new Vector<>()).add(c);
			if (r.collezione != null) collezioni.computeIfAbsent(r.collezione, k -> new Vector<>()).add(c);
		}
	}

	private static Component crea(Riga r) {
		switch (r.tipo) {
		case "L":
			return new LabelComponent(r.etichetta);
		case "S":
			return new FormSection(r.etichetta);
		case "F":
			return new FilterInputField(r.legame, Integer.parseInt(r.arg.substring(0, r.arg.length() - 1)), r.arg.charAt(r.arg.length() - 1));
		case "D":
			return new FormDateField(r.legame, r.etichetta, r.arg, "", false);
		case "R":
			return new RadioPanel(r.legame, r.arg.replaceAll("=[^;]*", "").split(";"), r.arg.replaceAll("[^;]*=", "").split(";"));
		case "C":
			return new CheckPanel(r.legame, r.etichetta);
		case "I":
			return new InputArea(Integer.parseInt(r.arg), 30);
		default:
			InfoArea info = new InfoArea(Integer.parseInt(r.arg), 40);
			info.setUppercase(false);
			info.setValore(r.etichetta);
			return info;
		}
	}

	/** Il valore di un legame: campo del record B se numerico, altrimenti campo del quadro. */
	public static String valore(String legame, RecordParser recordB, Map<String, String> valori) {
		if (Util.isNumericoAssoluto(legame)) return recordB.prendiValore(Integer.parseInt(legame));
		return valori == null ? "" : valori.getOrDefault(legame, "");
	}

	/** Apre la forma id con i valori del record B e del modulo del quadro (null se assente). */
	public void apri(String id, RecordParser recordB, Map<String, String> valori) {
		form.removeAll();
		sezioni.clear();
		collezioni.clear();
		forma = getForme().get(id);
		titolo.setText("  " + forma.titolo);
		costruisci(forma, form, sezioni, collezioni);
		for (Component c : campi()) ((DataField) c).setValore(valore(c.getName(), recordB, valori));
		aggiornaColori();
		scheda.setVisible(true);
		revalidate();
		repaint();
	}

	private List<Component> campi() {
		List<Component> l = new ArrayList<>();
		for (Component c : form.getComponents())
			if (c instanceof DataField && c.getName() != null) l.add(c);
		return l;
	}

	/** Mostra le sezioni e abilita le collezioni secondo le regole del controller. */
	public void applicaRegole(Controller controller) {
		sezioni.forEach((id, v) -> v.forEach(c -> c.setVisible(controller.evalFormSection(id))));
		collezioni.forEach((id, v) -> v.forEach(c -> c.setEnabled(controller.evalFormCollection(id))));
		form.revalidate();
		form.repaint();
	}

	/** Memorizza i valori della forma aperta; i campi nascosti restano vuoti. */
	public void salva(RecordParser recordB, Map<String, String> valori) {
		for (Component c : campi()) {
			String v = c.isVisible() ? ((DataField) c).getValore().trim() : "";
			if (Util.isNumericoAssoluto(c.getName())) recordB.impostaValore(v, Integer.parseInt(c.getName()));
			else if (valori != null) valori.put(c.getName(), v);
			if (valori != null && v.isEmpty()) valori.remove(c.getName());
		}
	}

	public Vector<Component> getFieldsCollection(String id) {
		return collezioni.get(id);
	}

	public String getGuida() {
		return forma == null ? "" : forma.guida;
	}

	public void end() {
		App.getController().setCurrentNode(null);
	}

	public void chiudi() {
		form.removeAll();
		forma = null;
		scheda.setVisible(false);
	}

	/** Ricolora la scheda con la tavolozza corrente. */
	public void aggiornaColori() {
		SetManager s = SwingSet.getCurrentSetManager();
		for (Component c : new Component[] {this, scheda, form, centro, scroll.getViewport()}) c.setBackground(s.getFormFace());
		for (Component c : form.getComponents()) {
			if (c instanceof InputArea && !(c instanceof InfoArea))
				((JScrollPane) c).getViewport().getView().setBackground(s.getFieldBackground(c));
			else if (c instanceof JTextComponent || c instanceof FormDateField) c.setBackground(s.getFieldBackground(c));
			else if (!(c instanceof InfoArea)) c.setBackground(s.getFormFace());
		}
		repaint();
	}

	public void actionPerformed(ActionEvent e) {
		Controller c = App.getController();
		if (e.getActionCommand().equals("OK")) c.ok();
		else {
			c.resetEditData();
			end();
		}
	}
}
