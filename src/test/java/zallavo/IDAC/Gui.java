/*
 * Harness for driving the GUI. avvia starts the application once, in a temporary folder holding
 * copies of the IRI09 files; later calls only close the open declaration and clear messaggi. A
 * daemon thread confirms each showing option dialog and records its title and message. The other
 * helpers find components depth-first, press buttons by their text, and fill wizard steps and form
 * fields, running Swing work on the event thread through edt.
 */
package zallavo.IDAC;

import zallavo.IDAC.gui.*;
import zallavo.IDAC.guiIRI.MainWinIRI09;
import zallavo.IDAC.struct.*;
import zallavo.IDAC.wizard.*;
import java.awt.*;
import java.nio.file.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.*;

/** Avvia il programma come main in una cartella nuova; chiude da se' i messaggi annotandoli. */
public class Gui {

	public static final List<String> messaggi = new CopyOnWriteArrayList<>();
	public static String dir;

	public static synchronized MainWin avvia() throws Exception {
		if (dir == null) {
			Path d = Files.createDirectories(Files.createTempDirectory("iri09").resolve("IRI09"));
			for (String f : new String[] {"IRI09.ini", "IRI09.frm", "comuni.txt"}) Files.copy(Paths.get("IRI09", f), d.resolve(f));
			// dir ends with a separator, so callers can append paths such as Telematici/ directly.
			dir = d.getParent() + "/";
			Thread t = new Thread(Gui::chiudiMessaggi);
			t.setDaemon(true);
			t.start();
			MainWinIRI09.main(new String[] {dir});
		}
		edt(() -> { if (App.getWindow().savedData != null) App.getWindow().chiudi(); });
		messaggi.clear();
		return App.getWindow();
	}

	private static void chiudiMessaggi() {
		while (true) try {
			for (Window w : Window.getWindows()) {
				JOptionPane p = w.isShowing() ? trova((Container) w, JOptionPane.class, 0) : null;
				if (p == null) continue;
				messaggi.add(((Dialog) w).getTitle() + ": " + p.getMessage());
				// Setting the value closes the pane's dialog; this runs through edt so that Swing
				// state changes only on the event thread.
				edt(() -> p.setValue(JOptionPane.YES_OPTION));
			}
			Thread.sleep(30);
		} catch (Exception e) {
			// Any exception, including an interrupt during sleep, ends the polling thread.
			throw new IllegalStateException(e);
		}
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Il componente n-esimo di tipo t in c, in profondita'. */
	public static <T> T trova(Container c, Class<T> t, int n) {
		// The counter is kept in an array so that the recursion shares it. Each match decrements
		// it, and the match that finds it at 0 is returned. With n=1 the second match in
		// depth-first order is returned, and null comes back when there are fewer matches.
		int[] k = {n};
		return t.cast(cerca(c, t, k));
	}

	private static Component cerca(Container c, Class<?> t, int[] n) {
		for (Component x : c.getComponents()) {
			if (t.isInstance(x) && n[0]-- == 0) return x;
			if (x instanceof Container && (x = cerca((Container) x, t, n)) != null) return x;
		}
		return null;
	}

	public static <T extends Window> T dialogo(Class<T> t) throws Exception {
		// Polls 500 times at 20 ms, about ten seconds, before failing.
		for (int i = 0; i < 500; i++, Thread.sleep(20))
			for (Window w : Window.getWindows()) if (t.isInstance(w) && w.isShowing()) return t.cast(w);
		throw new AssertionError(t);
	}

	public static void premi(Container c, String testo) throws Exception {
		for (int i = 0; ; i++) {
			AbstractButton b = trova(c, AbstractButton.class, i);
			// If no button has this text, trova returns null and this line throws
			// NullPointerException.
			if (b.getText().equals(testo)) {
				edt(b::doClick);
				return;
			}
		}
	}

	/** Imposta i campi del passo per indice di componente (null salta) e preme il pulsante. */
	public static void passo(JDialog d, String pulsante, String... valori) throws Exception {
		WizardEditPane p = trova(d, WizardEditPane.class, 0);
		edt(() -> {
			for (int i = 0; i < valori.length; i++) if (valori[i] != null) ((DataField) p.getComponent(i)).setValore(valori[i]);
		});
		premi(d, pulsante);
	}

	public static JDialog procedura() throws Exception {
		// This uses invokeLater rather than edt because the wizard dialog is modal, so the call
		// would not return until the dialog closed.
		SwingUtilities.invokeLater(() -> App.getWindow().opNuovaDichiarazione());
		JDialog d = dialogo(WizardFlow.WizardDialog.class);
		passo(d, "Avanti");
		return d;
	}

	/** Procedura guidata intera: tipo, codice fiscale, cognome o denominazione, nome, protocollo. */
	public static void nuovaIstanza(String tipo, String cf, String cognome, String nome, String... prot) throws Exception {
		JDialog d = procedura();
		passo(d, "Avanti", null, tipo, null, null, cf, null, null, null, cognome, nome);
		passo(d, "Avanti", prot.length == 0 ? new String[] {null, "0"} : new String[] {null, "1", null, null, null, prot[0], null, prot[1]});
		passo(d, "Fine");
		// An empty invokeAndWait returns only after the events queued before it, so the wizard's
		// closing work is done before this method returns.
		edt(() -> { });
	}

	public static NodeObject nodo(int i) {
		NodeObject root = (NodeObject) App.getWindow().savedData.getTreeType(1).getModel().getRoot();
		return i < 0 ? root : (NodeObject) root.getChildAt(i);
	}

	/** Apre il nodo, imposta i campi per legame e preme OK. */
	public static void compila(int nodo, String... legameValore) throws Exception {
		edt(() -> {
			App.getController().setCurrentNode(nodo(nodo));
			for (int i = 0; i < legameValore.length; i += 2) campo(legameValore[i]).setValore(legameValore[i + 1]);
		});
		premi(App.getWindow().container, "OK");
	}

	public static DataField campo(String legame) {
		for (int i = 0; ; i++) {
			DataField c = trova(App.getWindow().container, DataField.class, i);
			if (legame.equals(((Component) c).getName())) return c;
		}
	}
}
