/*
 * Radio buttons in one ButtonGroup, each carrying its code as action command; the value is the
 * selected button's code, or empty when none is selected. setValore selects by code and
 * setItemListener attaches one listener to every button.
 */
package zallavo.IDAC.swingset;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import java.util.Arrays;
import javax.swing.*;
import zallavo.IDAC.struct.DataField;

/** Scelte alternative; il valore e' il codice della scelta. */
public class RadioPanel extends JPanel implements DataField {
	private final ButtonGroup group = new ButtonGroup();
	private final JRadioButton[] buttons;
	private boolean confirmed;

	public RadioPanel(String name, String[] codes, String[] labels) {
		super(new FlowLayout(FlowLayout.LEFT, 5, 0));
		SetManager cset = SwingSet.getCurrentSetManager();
		setName(name);
		setBackground(cset.getFormFace());
		buttons = new JRadioButton[codes.length];
		for (int i = 0; i < codes.length; i++) {
			JRadioButton b = buttons[i] = new JRadioButton(labels[i]);
			b.setActionCommand(codes[i]);
			b.setFont(cset.getFormFont());
			b.setOpaque(false);
			group.add(b);
			add(b);
		}
	}

	public String getValore() {
		ButtonModel m = group.getSelection();
		return m != null ? m.getActionCommand() : "";
	}

	public void setValore(String valore) {
		// Clearing first means a value that matches no code, including empty or null, leaves
		// nothing selected; with duplicate codes the group keeps only the last matching button.
		group.clearSelection();
		for (JRadioButton b : buttons)
			if (b.getActionCommand().equals(valore)) b.setSelected(true);
	}

	public void setItemListener(ItemListener l) {
		for (JRadioButton b : buttons)
			if (!Arrays.asList(b.getItemListeners()).contains(l)) b.addItemListener(l);
	}

	/**
	 * Each button is switched with the panel, because disabling only the JPanel would leave the
	 * buttons clickable.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (JRadioButton b : buttons) b.setEnabled(enabled);
	}

	public boolean isNumeric() { return false; }
	public boolean isValueConfirmed() { return confirmed; }
	public void setValueConfirmed(boolean confirmed) { this.confirmed = confirmed; }
	public boolean isAcceptZero() { return false; }
}
