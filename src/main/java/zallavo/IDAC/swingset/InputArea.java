/*
 * Multi-line text field for form cells: a JTextArea inside a scroll pane whose document filters
 * inserted text. FilteredDocument drops backslashes and whitespace that is not a space character,
 * such as tabs and newlines. It uppercases the rest unless setUppercase(false) was called. Focus
 * events on the inner area swap its background between the highlight and field colors. The
 * DataField methods read and write the area text.
 */
package zallavo.IDAC.swingset;

import zallavo.IDAC.gui.LightBorder;
import zallavo.IDAC.struct.DataField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Costruisce l'area di input della cella relativa ad un dato quadro del modello
 */

public class InputArea extends JScrollPane implements DataField, FocusListener {

    private static final long serialVersionUID = -733047210592829329L;

    /**
     * Only stored and reported through isAcceptZero.
     */
    private boolean acceptZero = false;

    /**
     * Package-visible so InfoArea can recolor it and make it read-only.
     */
    JTextArea area;
    
    /**
     * Read on each insert, so changing it affects only text inserted afterwards.
     */
    private boolean uppercase = true;
    

    class FilteredDocument extends PlainDocument {

        private static final long serialVersionUID = -948216070121848428L;

        public FilteredDocument() {
            // The "sourceField" property lets document listeners get back to the owning InputArea.
            putProperty("sourceField", InputArea.this);
        }

        public void insertString(int offs, String text, AttributeSet attrs) throws  BadLocationException {
            StringBuffer sb;
            char ch;
            String retStr;

            if (text == null)
                return;

            int len = text.length();
            // An empty insert changes nothing but still fires an insert event with length 0.
            if (len == 0) {
                AbstractDocument.DefaultDocumentEvent e = new AbstractDocument.DefaultDocumentEvent(offs, text.length(), DocumentEvent.EventType.INSERT);
                fireInsertUpdate(e);
                return;
            }

            sb = new StringBuffer();
            for (int i = 0; i < len; i++) {
                ch = text.charAt(i);
                // For example "a\b", a tab, then "c d" and a newline become "ABC D" with uppercase
                // on.
                if (ch != '\\' && !isMyWhiteSpace(ch))
                    sb.append(ch);
            }

            // If every character was filtered out, nothing is inserted and no event is fired.
            if (sb.length() == 0) return;

            retStr = sb.toString();
            if (uppercase) retStr = retStr.toUpperCase();

            super.insertString(offs, retStr, attrs);
        }

        boolean isMyWhiteSpace(char ch) {
            // Tab, newline and carriage return count as whitespace but not as space characters, so
            // they are dropped; an ordinary space is kept.
            if (Character.isWhitespace(ch))
                return !Character.isSpaceChar(ch);
            else
                return false;
        }
    }

    /**
     * Costruisce l'area di input della cella relativa ad un dato quadro del modello
     */

    public InputArea(int rows, int cols, boolean acceptZero) {
        super();
        this.acceptZero = acceptZero;

        SetManager cset = SwingSet.getCurrentSetManager();

        area = new JTextArea(rows, cols) {
            private static final long serialVersionUID = 9184489501760198747L;

            // Builds the area on a FilteredDocument, so both typing and setText pass through the
            // filter.
            protected Document createDefaultModel() {
                return new FilteredDocument();
            }
        };

        area.setBackground(new Color(255, 255, 255));
        area.setEditable(true);
        area.setFont(cset.getFormFont());
        area.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        area.setLineWrap(true);
        // Word wrapping does the line breaking, since newlines cannot be entered.
        area.setWrapStyleWord(true);
        // The listener is on the inner area, because it is the area that receives focus, not the
        // scroll pane.
        area.addFocusListener(this);

        setViewportView(area);
        setBackground(cset.getFormFace());
        setBorder(new LightBorder(false));
    }

    public InputArea(int rows, int cols) {
        this(rows, cols, false);
    }

    public InputArea() {
        this(10, 0);
    }
    
    public String getValore() {
        return area.getText();
    }


    public boolean isNumeric() {
        return false;
    }

    public boolean isValueConfirmed() {
        return false;
    }

    /**
     * Set the text for the textarea
     */
    public void setValore(String value) {
        // The text goes through FilteredDocument, so newlines and backslashes are removed and
        // letters uppercased when uppercase is on.
        area.setText(value);
    }

    /**
     * Intentionally empty: this field never becomes confirmed, matching isValueConfirmed.
     */
    public void setValueConfirmed(boolean confirmed) { 
    }

    public boolean isAcceptZero() {
        return acceptZero;
    }


    public void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    public Document getDocument() {
        return area.getDocument();
    }

    public void focusGained(FocusEvent e) {
        area.setBackground(SwingSet.getCurrentSetManager().getFieldHighlight());
        repaint();
    }

    public void focusLost(FocusEvent e) {
        // Restores the color from getFieldBackground(this), not the white set in the constructor.
        area.setBackground(SwingSet.getCurrentSetManager().getFieldBackground(this));
        repaint();
    }
}
