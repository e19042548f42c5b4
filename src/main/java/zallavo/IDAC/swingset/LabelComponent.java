package zallavo.IDAC.swingset;

/** Etichetta nel font delle maschere. */
public class LabelComponent extends javax.swing.JLabel {
	public LabelComponent(String text) {
		super(text);
		setFont(SwingSet.getCurrentSetManager().getFormFont());
	}
}
