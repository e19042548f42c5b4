/*
 * Wraps a check box in a panel so that it can serve as a DataField: the value is "1" when checked
 * and empty otherwise. Controller.setCurrentNode reads isSelected and registers through
 * addItemListener to reapply the form rules on each change.
 */
package zallavo.IDAC.swingset;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import javax.swing.*;
import zallavo.IDAC.struct.DataField;

/** Casella di spunta; il valore e' "1" o vuoto. */
public class CheckPanel extends JPanel implements DataField {
	private final JCheckBox box;
	private boolean confirmed;

	public CheckPanel(String name, String label) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		SetManager cset = SwingSet.getCurrentSetManager();
		setName(name);
		setBackground(cset.getFormFace());
		box = new JCheckBox(label);
		box.setFont(cset.getFormFont());
		box.setOpaque(false);
		add(box);
	}

	public String getValore() { return box.isSelected() ? "1" : ""; }
	/**
	 * Using "1".equals also covers null: null or any other text leaves the box unchecked.
	 */
	public void setValore(String valore) { box.setSelected("1".equals(valore)); }
	public boolean isSelected() { return box.isSelected(); }
	public void addItemListener(ItemListener l) { box.addItemListener(l); }

	/**
	 * The panel and the inner box are switched together, because disabling only the JPanel would
	 * leave the box clickable.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		box.setEnabled(enabled);
	}

	public boolean isNumeric() { return false; }
	public boolean isValueConfirmed() { return confirmed; }
	public void setValueConfirmed(boolean confirmed) { this.confirmed = confirmed; }
	public boolean isAcceptZero() { return false; }
}
