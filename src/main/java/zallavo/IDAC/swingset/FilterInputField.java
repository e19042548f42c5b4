/*
 * Text field whose document filters every insertion: characters are kept only while the text stays
 * within maxLength and they pass the filter, and each kept character is upper-cased. 'N' allows
 * ASCII digits, 'A' letters, digits and spaces, and any other filter rejects only control
 * characters. The background switches to the highlight colour on focus gain and back on focus
 * loss.
 */
package zallavo.IDAC.swingset;

import java.awt.event.*;
import javax.swing.*;
import javax.swing.text.*;
import zallavo.IDAC.gui.LightBorder;
import zallavo.IDAC.struct.DataField;

/** Testo di lunghezza massima: 'N' cifre, 'A' alfanumerico, 'X' stampabile. */
public class FilterInputField extends JTextField implements DataField, FocusListener {
	private final int maxLength;
	private final char filter;
	private boolean confirmed;

	public FilterInputField(String name, int maxLength, char filter) {
		// Visible width is capped at 24 columns; maxLength alone limits the content.
		super(Math.min(maxLength, 24));
		this.maxLength = maxLength;
		this.filter = filter;
		setDocument(new PlainDocument() {
			public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException {
				if (text == null) return;
				StringBuilder sb = new StringBuilder();
				// The limit counts characters already kept in this insertion, so pasting into a
				// field with 3 free places keeps the first 3 valid characters; setValore goes
				// through the same filter, so longer text is cut.
				for (char ch : text.toCharArray())
					if (getLength() + sb.length() < maxLength && (filter == 'N' ? ch >= '0' && ch <= '9'
							: filter == 'A' ? Character.isLetterOrDigit(ch) || ch == ' ' : !Character.isISOControl(ch)))
						sb.append(Character.toUpperCase(ch));
				super.insertString(offs, sb.toString(), attrs);
			}
		});
		SetManager cset = SwingSet.getCurrentSetManager();
		setName(name);
		setFont(cset.getFormFont());
		setBackground(cset.getFieldBackground());
		setBorder(BorderFactory.createCompoundBorder(new LightBorder(false), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		addFocusListener(this);
	}

	public String getValore() { return getText(); }
	public void setValore(String valore) { setText(valore); }
	public boolean isNumeric() { return filter == 'N'; }
	public boolean isValueConfirmed() { return confirmed; }
	public void setValueConfirmed(boolean confirmed) { this.confirmed = confirmed; }
	public boolean isAcceptZero() { return false; }

	public void focusGained(FocusEvent e) { setBackground(SwingSet.getCurrentSetManager().getFieldHighlight()); }
	public void focusLost(FocusEvent e) { setBackground(SwingSet.getCurrentSetManager().getFieldBackground(this)); }
}
