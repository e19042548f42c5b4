/*
 * Abstract main frame: subclasses supply the File menu, the menu-state handling, the controller,
 * the help title and the profile dialog. init reads the saved options, creates the form panel and
 * controller, then the menus and the split between the tree tabs and the form. The open instance
 * lives in savedData with two trees, the model (0) and the instance (1); opening, importing and
 * the wizard feed the controller, and mostraIstanza shows the trees. persistentData is serialized
 * to opzioni.dat on exit, and actionPerformed dispatches every menu command.
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.*;
import zallavo.IDAC.wizard.WizardFlow;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.tree.*;

/**
 * Finestra principale: menu, alberi del modello e dell'istanza, scheda del quadro corrente.
 */
public abstract class MainWin extends JFrame implements ActionListener {

	public Controller controller;
	public FormViewer container;
	public JMenuBar menuBar;
	/** 0: opzioni dell'utente, 1: profilo intermediario o null; salvati nel file delle opzioni. */
	public Vector<Object> persistentData;
	public UserOptions userOptions;
	public SavedData savedData;
	/**
	 * Quadro.validate appends notices here when a confirmed module becomes invalid.
	 */
	public String stateMessage = "";
	public final JTabbedPane tabbed = new JTabbedPane();
	private JSplitPane split;
	/**
	 * Path of the last open or save; null for new or imported instances, so a plain save asks for
	 * a path.
	 */
	private String fileName;

	protected abstract JMenu createMenuFile();
	protected abstract void setMenuState(int stateMask);
	protected abstract void initializeController();
	protected abstract String getQuadroHelpText();
	public abstract void showStateChangedMessage();
	protected abstract boolean showProfilo(int[] listaIntermediari, boolean wiz);

	public static void startApp(String[] args) {
		// Startup runs on the Swing event thread; a settings read error shows a message and ends
		// with status 1.
		SwingUtilities.invokeLater(() -> {
			try {
				MainWinWrapper.startApp(args);
			} catch (IOException e) {
				showMsgDialog("Impossibile leggere le impostazioni: " + e.getMessage(), "Errore");
				System.exit(1);
			}
		});
	}

	public static void showMsgDialog(String msg, String title) {
		JOptionPane.showMessageDialog(App.getWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Costruisce e mostra la finestra; chiamato dopo la lettura del file ini. */
	public void init() {
		// Options come first because getTitleProfilo below reads persistentData.
		leggiOpzioni();
		container = new FormViewer();
		initializeController();
		menuBar = new JMenuBar();
		menuBar.add(createMenuFile());
		// Each menu is text/command pairs; Profilo comes first so getProfiloMenuItem's index 0
		// finds it.
		menuBar.add(creaMenu("Impostazioni", "Profilo intermediario", "Profilo", "Colori standard", "ColoriStd", "Colori di sistema", "ColoriSys"));
		menuBar.add(creaMenu("Aiuto", "Informazioni", "Info", "Guida quadro", "Guida"));
		getProfiloMenuItem().setEnabled(App.profiloEnabled);
		setJMenuBar(menuBar);
		// The split must exist before showNavPane, which sets its divider.
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbed, container);
		add(split);
		showNavPane(false);
		setTitle(App.TITLE + getTitleProfilo());
		// Closing is routed through esci so the options are saved first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				esci();
			}
		});
		updateMenuItems();
		setSize(950, 680);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private File fileOpzioni() {
		return new File(App.ABSOLUTE_PATH + "opzioni.dat");
	}

	@SuppressWarnings("unchecked")
	private void leggiOpzioni() {
		// Any read, class or cast failure falls back to defaults.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileOpzioni()))) {
			persistentData = (Vector<Object>) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			// Two null slots give the vector size 2, so set(0) and elementAt(1) work; a null slot
			// 1 means no profile.
			persistentData = new Vector<>(Collections.nCopies(2, null));
			persistentData.set(0, new UserOptions());
		}
		userOptions = (UserOptions) persistentData.elementAt(0);
	}

	private void salvaOpzioni() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOpzioni()))) {
			out.writeObject(persistentData);
		} catch (IOException e) {
			// A failed save is only reported; esci still exits.
			showMsgDialog("Impossibile salvare le opzioni: " + e.getMessage(), "Errore");
		}
	}

	protected JMenu createMenu(String title, char mnemonic) {
		JMenu menu = new JMenu(title);
		menu.setMnemonic(mnemonic);
		return menu;
	}

	protected JMenuItem addNewMenuItem(JMenu menu, String text, String command, ActionListener l) {
		return addNewMenuItem(menu, text, command, l, 0);
	}

	/** keyCode, se diverso da 0, e' il tasto di scelta rapida della voce. */
	protected JMenuItem addNewMenuItem(JMenu menu, String text, String command, ActionListener l, int keyCode) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(command);
		item.addActionListener(l);
		// The accelerator has no modifier keys.
		if (keyCode != 0) item.setAccelerator(KeyStroke.getKeyStroke(keyCode, 0));
		menu.add(item);
		return item;
	}

	/** Menu con una voce, un separatore e le altre voci: testo e comando alternati. */
	private JMenu creaMenu(String title, String... voci) {
		// The mnemonic is the title's first letter.
		JMenu menu = createMenu(title, title.toLowerCase().charAt(0));
		// voci must have even length, or voci[i + 1] throws; for instance
		// "Informazioni","Info","Guida quadro","Guida" gives Informazioni, a separator, then Guida
		// quadro.
		for (int i = 0; i < voci.length; i += 2) {
			addNewMenuItem(menu, voci[i], voci[i + 1], this);
			if (i == 0) menu.add(UIFactory.getMenuSeparator());
		}
		return menu;
	}

	public JMenu getMenuImpostazioni() {
		// Index 1 holds because createMenuFile's menu is added first in init; Aiuto is index 2.
		return menuBar.getMenu(1);
	}

	public JMenu getMenuAiuto() {
		return menuBar.getMenu(2);
	}

	public JMenuItem getProfiloMenuItem() {
		return getMenuImpostazioni().getItem(0);
	}

	/** Forme del nome del documento, dal file ini. */
	public String[] tipoDocumento() {
		return App.iniList("documento.forme");
	}

	public String getTitleProfilo() {
		ProfiloIntermediario pi = (ProfiloIntermediario) persistentData.elementAt(1);
		return pi == null ? "" : " - Profilo intermediario " + pi.tipoFornitore + " " + pi.cf;
	}

	/** Stato dei menu: nessuna istanza aperta, istanza aperta, scheda di un quadro aperta. */
	public void updateMenuItems() {
		// No instance gives mask 0x51, an open form gives 0xA0, and an instance with no form gives
		// 0xDE; setMenuState decides what each bit enables.
		setMenuState(savedData == null ? 1 | 0x10 | 0x40 : controller.currentNode != null ? 0x20 | 0x80 : 2 | 4 | 8 | 0x10 | 0x40 | 0x80);
	}

	public void initializeTabbedWithTrees() {
		tabbed.removeAll();
		// The second tab's title is entry 1 of documento.forme.
		String[] nomi = {"Modello", tipoDocumento()[1]};
		for (int t = 0; t < 2; t++) {
			final JTree tree = savedData.getTreeType(t);
			final boolean istanza = t == 1;
			tree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					TreePath p = tree.getPathForLocation(e.getX(), e.getY());
					// Clicks are ignored while the trees are disabled by abilitaAlberi.
					if (p == null || !tree.isEnabled()) return;
					NodeObject n = (NodeObject) p.getLastPathComponent();
					// In the instance tree one click opens the node; in the model tree a double
					// click adds a module of that quadro.
					if (istanza) controller.setCurrentNode(n);
					else if (e.getClickCount() == 2) aggiungiModulo(n.getQuadro());
				}
			});
			if (istanza) tree.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Delete removes the selected instance node through eliminaNodo, with its
					// checks.
					if (e.getKeyCode() == KeyEvent.VK_DELETE && tree.isEnabled() && tree.getSelectionPath() != null)
						eliminaNodo((NodeObject) tree.getSelectionPath().getLastPathComponent());
				}
			});
			tabbed.addTab(nomi[t], new JScrollPane(tree));
		}
	}

	/** Aggiunge all'istanza un nuovo modulo del quadro, se il quadro ne ammette piu' d'uno. */
	public void aggiungiModulo(Quadro q) {
		DefaultTreeModel m = (DefaultTreeModel) savedData.getTreeType(1).getModel();
		NodeObject root = (NodeObject) m.getRoot();
		// pos starts past the last child; the loop moves it just after the last module of the same
		// quadro. With children X, Y 1, Y 2, Z, adding Y gives max 2 and pos 3, so Y module 3 goes
		// before Z.
		int max = 0, pos = root.getChildCount();
		for (int i = 0; i < root.getChildCount(); i++) {
			Quadro c = ((NodeObject) root.getChildAt(i)).getQuadro();
			if (c.getValue().equals(q.getValue())) {
				// One existing non-deletable module of the same quadro blocks adding any more.
				if (!c.isAllowDelete()) return;
				max = Math.max(max, c.getNumeroModulo());
				pos = i + 1;
			}
		}
		if (q.getValue().length() == 0) return;
		// The new module starts unconfirmed.
		m.insertNodeInto(new NodeObject(new Quadro(q.getValue(), q.getDescrizione(), max + 1, false)), root, pos);
		controller.setCurrentTab(1);
	}

	/** Elimina dall'istanza il modulo del nodo, se il suo quadro lo consente. */
	public void eliminaNodo(NodeObject n) {
		Quadro q = n.getQuadro();
		// The root and non-deletable modules are refused with a message.
		if (n.isRoot() || !q.isAllowDelete()) {
			showMsgDialog("Il quadro " + q.getValue() + " non puo' essere eliminato.", "Attenzione");
		} else if (JOptionPane.showConfirmDialog(this, "Eliminare " + q + "?", "Elimina", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			((DefaultTreeModel) savedData.getTreeType(1).getModel()).removeNodeFromParent(n);
			// The module leaves both the tree and the declaration, only after a Yes.
			controller.dichiarazione.rimuoviModulo(q.getValue(), q.getModulo());
		}
	}

	/** Gli alberi si usano solo quando nessuna scheda e' aperta. */
	public void abilitaAlberi(boolean enabled) {
		// Returns when no instance is open.
		if (savedData == null || savedData.getTreeType(1) == null) return;
		for (int t = 0; t < 2; t++) savedData.getTreeType(t).setEnabled(enabled);
		DefaultTreeModel m = (DefaultTreeModel) savedData.getTreeType(1).getModel();
		// nodeChanged on every node makes the tree redraw each label in its new enabled state.
		for (java.util.Enumeration<?> e = ((DefaultMutableTreeNode) m.getRoot()).breadthFirstEnumeration(); e.hasMoreElements();)
			m.nodeChanged((NodeObject) e.nextElement());
	}

	public void showNavPane(boolean show) {
		tabbed.setVisible(show);
		// Divider at 300 pixels when shown, 0 when hidden.
		split.setDividerLocation(show ? 300 : 0);
	}

	public void opNuovaDichiarazione() {
		// The wizard class comes from the ini key classe.wizard; a cancelled wizard closes the
		// instance.
		WizardFlow wizard = (WizardFlow) App.crea("classe.wizard", new Class<?>[0]);
		fileName = null;
		wizard.start();
		if (wizard.annullato) chiudi();
	}

	public void opApriDichiarazione(String dichPathName) {
		// Reads a record B then a declaration, the order salvaDichiarazione writes; a read failure
		// happens before nuovaIstanza, leaving the current instance as it was.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dichPathName))) {
			RecordParser recordB = (RecordParser) in.readObject();
			Dichiarazione dic = (Dichiarazione) in.readObject();
			controller.nuovaIstanza(recordB, dic);
			fileName = dichPathName;
			mostraIstanza();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			// tipoDocumento needs at least five entries here.
			showMsgDialog("Il file " + dichPathName + " non contiene " + tipoDocumento()[4] + ".", "Attenzione");
		}
	}

	/** Apre come nuova istanza il primo richiedente di un file telematico del modello. */
	public void opImportaDichiarazione(String path) {
		RecordParser recordB = new RecordParser(App.iniInts("recordB.lunghezze"));
		Dichiarazione dic = new Dichiarazione();
		try {
			// A false result or any exception counts as a wrong file.
			if (!SpecificheTracciato.leggiFile(new File(path), recordB, dic)) throw new IOException();
		} catch (IOException | RuntimeException e) {
			showMsgDialog("Il file " + path + " non e' un file telematico " + App.ini("codiceFornitura") + ".", "Attenzione");
			return;
		}
		controller.nuovaIstanza(recordB, dic);
		fileName = null;
		mostraIstanza();
	}

	private void mostraIstanza() {
		savedData.initializeTreesAndDataModel();
		initializeTabbedWithTrees();
		controller.setCurrentTree(savedData.getTreeType(1));
		NodeObject root = (NodeObject) savedData.getTreeType(1).getModel().getRoot();
		((NodeObject) root.getChildAt(0)).getQuadro().setAllowDelete((byte) 0);
		controller.setCurrentTab(1);
		showNavPane(true);
		// Starts with no form open.
		controller.setCurrentNode(null);
	}

	/** Salva record B e dichiarazione confermati nel file dell'istanza. */
	public void salvaDichiarazione(String path) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(controller.recordB);
			out.writeObject(controller.dichiarazione);
			// fileName changes only after both objects are written.
			fileName = path;
		} catch (IOException e) {
			showMsgDialog("Impossibile salvare " + path + ": " + e.getMessage(), "Errore");
		}
	}

	/** Il file scelto nella cartella dir, o null. */
	private String scegliFile(String dir, boolean salva) {
		File d = new File(App.ABSOLUTE_PATH + dir);
		// The folder is created so the chooser can start in it.
		d.mkdirs();
		JFileChooser fc = new JFileChooser(d);
		int r = salva ? fc.showSaveDialog(this) : fc.showOpenDialog(this);
		// null on cancel or error, and the caller then does nothing.
		return r == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile().getPath() : null;
	}

	public void chiudi() {
		controller.setCurrentNode(null);
		// A null savedData selects the no-instance menu state and makes abilitaAlberi return
		// early.
		savedData = null;
		fileName = null;
		tabbed.removeAll();
		showNavPane(false);
		updateMenuItems();
	}

	private void esci() {
		// Options are saved before the process ends.
		salvaOpzioni();
		dispose();
		System.exit(0);
	}

	public void actionPerformed(ActionEvent e) {
		String a = e.getActionCommand(), p;
		if (a.equals("NuovaDich")) opNuovaDichiarazione();
		else if (a.equals("ApriDich") && (p = scegliFile("Dichiarazioni", false)) != null) opApriDichiarazione(p);
		else if (a.equals("ImportaDich1") && (p = scegliFile("Telematici", false)) != null) opImportaDichiarazione(p);
		else if (a.startsWith("SalvaDich") && (p = fileName != null && a.equals("SalvaDich") ? fileName : scegliFile("Dichiarazioni", true)) != null)
			salvaDichiarazione(p);
		else if (a.equals("StampaDich")) controller.opStampaDichiarazione();
		else if (a.equals("Chiudi")) chiudi();
		else if (a.equals("Esci")) esci();
		else if (a.equals("Profilo")) showProfilo(App.iniInts("listaIntermediari"), false);
		else if (a.startsWith("Colori")) controller.changeCardColors(a.equals("ColoriSys") ? "system" : "");
		else if (a.equals("Info")) showMsgDialog(App.TITLE + "\n" + App.ini("INFO"), "Informazioni");
		else if (a.equals("Guida")) showMsgDialog(container.getGuida(), getQuadroHelpText());
	}
}
