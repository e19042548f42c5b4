/*
 * Modal dialog that edits the intermediary profile: a combo with the allowed supplier types as
 * two-digit codes and a tax code field, both prefilled from slot 1 of the main window's
 * persistentData when a profile exists. OK closes only when Util.controlloCF accepts the trimmed
 * code. The constructor blocks until the dialog closes; the caller then checks isAnnullato before
 * reading getProfiloIntermediario.
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.*;
import zallavo.IDAC.swingset.FilterInputField;
import zallavo.IDTE.generale2009.Util;
import java.awt.GridLayout;
import javax.swing.*;

/**
 * Profilo intermediario: tipo di fornitore (dalla lista ammessa) e codice fiscale.
 */
public class DatiIntermediarioDialog extends JDialog {

	/**
	 * Stays true when the dialog is closed with Annulla or the window's close control.
	 */
	public boolean isAnnullato = true;
	private final JComboBox<String> tipo = new JComboBox<>();
	private final FilterInputField cf = new FilterInputField("cf", 16, 'A');

	public DatiIntermediarioDialog(int[] listaIntermediari, boolean wiz) {
		super(App.getWindow(), "Profilo intermediario", true);
		// The codes are formatted exactly as stored profiles are compared below; a stored type
		// missing from the list leaves the combo's selection unchanged.
		for (int t : listaIntermediari) tipo.addItem(Util.formNum(2, t));
		ProfiloIntermediario pi = (ProfiloIntermediario) App.getWindow().persistentData.elementAt(1);
		if (pi != null) {
			tipo.setSelectedItem(pi.tipoFornitore);
			cf.setValore(pi.cf);
		}
		JPanel p = new JPanel(new GridLayout(3, 2, 6, 6));
		p.add(new JLabel("Tipo fornitore"));
		p.add(tipo);
		p.add(new JLabel("Codice fiscale"));
		p.add(cf);
		JButton ok = new JButton("OK"), annulla = new JButton("Annulla");
		ok.addActionListener(e -> {
			if (Util.controlloCF(cf.getValore().trim())) {
				isAnnullato = false;
				dispose();
			} else MainWin.showMsgDialog("Codice fiscale errato!", "Attenzione");
		});
		annulla.addActionListener(e -> dispose());
		p.add(ok);
		p.add(annulla);
		p.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(p);
		pack();
		setLocationRelativeTo(getOwner());
		// Modal, so this returns only after dispose.
		setVisible(true);
	}

	public ProfiloIntermediario getProfiloIntermediario() {
		// Built from the current field values even after a cancel, hence the isAnnullato check.
		return new ProfiloIntermediario(cf.getValore().trim(), (String) tipo.getSelectedItem());
	}
}
