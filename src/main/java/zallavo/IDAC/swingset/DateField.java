/*
 * Date input drawn by hand: value holds one char per digit, with a space for a blank digit, for
 * day, month and the optional year, and caret is the position the next typed digit fills. Only
 * digits are typed; Backspace and Delete blank a digit and the arrows move the caret. layoutChars
 * computes the x of every digit once per font, and getPreferredSize and paintComponent both rely
 * on it, while subclasses draw the separators and react to focus changes. When the year has no
 * digits of its own but includeYear is set, it can be carried in year and appended by getValue.
 */
package zallavo.IDAC.swingset;

import static java.awt.event.KeyEvent.*;
import java.awt.*;
import java.awt.event.*;
import java.util.Arrays;
import javax.swing.*;
import javax.swing.border.*;

/** Data modificabile cifra per cifra: giorno, mese, anno. */
public abstract class DateField extends JComponent {
	protected char[] value;
	protected int[] charPos;
	protected Color bg;
	/**
	 * Bit 1 enables the day and bit 2 the year, so 3 gives day, month and four-digit year.
	 */
	protected int valueMask = 3;
	protected boolean includeYear = true;
	protected int year;
	private int caret;

	public DateField() {
		clearValue();
		setFocusable(true);
		setForeground(Color.black);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) { if (isEnabled()) requestFocusInWindow(); }
		});
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) { focusChanged(true); repaint(); }
			public void focusLost(FocusEvent e) { focusChanged(false); repaint(); }
		});
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char ch = e.getKeyChar();
				// Typing overwrites at the caret and advances it; once the caret reaches the end,
				// further digits are ignored.
				if (ch < '0' || ch > '9' || caret >= value.length) return;
				value[caret++] = ch;
				repaint();
			}

			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case VK_BACK_SPACE: if (caret > 0) value[--caret] = ' '; break;
				case VK_DELETE: if (caret < value.length) value[caret] = ' '; break;
				case VK_LEFT: if (caret > 0) caret--; break;
				case VK_RIGHT: if (caret < value.length) caret++; break;
				default: return;
				}
				repaint();
			}
		});
	}

	protected abstract void focusChanged(boolean gained);
	protected abstract void paintSeparator(Graphics g, Point brush);
	public boolean hasDay() { return (valueMask & 1) != 0; }
	public boolean hasYear() { return (valueMask & 2) != 0; }
	public int getSeparatorWidth() { return 7; }
	public Rectangle getViewRect() { return SwingUtilities.calculateInnerArea(this, null); }

	protected void clearValue() {
		// Length follows the mask: 3 gives 2+2+4 = 8, 2 gives 6, 1 gives 4, 0 gives 2; value keeps
		// this length until clearValue runs again.
		value = new char[(hasDay() ? 2 : 0) + 2 + (hasYear() ? 4 : 0)];
		charPos = null;
		year = 0;
		setBlankValue();
	}

	public void setBlankValue() {
		Arrays.fill(value, ' ');
		caret = 0;
		repaint();
	}

	public void setValue(String s) {
		if (s.isEmpty()) s = " ".repeat(value.length);
		// Without year digits but with includeYear, a string 4 chars longer carries the year: with
		// mask 1, "15031999" gives the digits "1503" and year 1999.
		boolean withYear = !hasYear() && includeYear && s.length() == value.length + 4;
		if (s.length() != value.length && !withYear) throw new IllegalArgumentException("Lunghezza data non valida: " + s);
		if (!s.matches("[0-9 ]*")) throw new IllegalArgumentException("Data non numerica: " + s);
		// Copies only the first value.length chars, so a trailing year never enters value.
		s.getChars(0, value.length, value, 0);
		if (withYear) year = Integer.parseInt(s.substring(value.length));
		caret = 0;
		repaint();
	}

	public String getValue() {
		String s = new String(value);
		// A blank value returns "" even if year is set; year is appended only when positive, so 0
		// means no year.
		return s.isBlank() ? "" : !hasYear() && includeYear && year > 0 ? s + year : s;
	}

	public int getLabelHeight() {
		if (getFont() == null) return 0;
		FontMetrics fm = getFontMetrics(getFont());
		return fm.getAscent() + fm.getDescent() + getFontMetrics(new Font("Dialog", Font.PLAIN, 7)).getAscent() - 2;
	}

	public void setFont(Font font) {
		super.setFont(font);
		charPos = null;
	}

	/**
	 * Separators go before index 2 and, when a day exists, before index 4: DD|MM|YYYY, or MM|YYYY
	 * without a day.
	 */
	private boolean isGroupStart(int i) { return i == 2 || i == 4 && hasDay(); }

	private void layoutChars() {
		if (charPos != null || getFont() == null) return;
		// Each cell is the width of '0' plus 1, starting at x 3, with 7 more before each group:
		// for width 7 and mask 3 the positions are 3, 11, 26, 34, 49, 57, 65, 73.
		int w = getFontMetrics(getFont()).charWidth('0') + 1;
		int[] pos = new int[value.length];
		for (int i = 0, x = 3; i < pos.length; x += w, i++) {
			if (isGroupStart(i)) x += getSeparatorWidth();
			pos[i] = x;
		}
		charPos = pos;
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet() || getFont() == null) return super.getPreferredSize();
		layoutChars();
		Insets i = getInsets();
		// Width is the last digit's x plus charPos[1], which adds one cell and the starting offset
		// as right margin: 73 + 11 = 84 in the example above, plus the insets.
		int w = i.left + charPos[value.length - 1] + charPos[1] + i.right;
		Border b = getBorder() instanceof CompoundBorder cb ? cb.getOutsideBorder() : getBorder();
		// A LabelBorder, alone or outside a compound border, widens the field to fit its title.
		if (b instanceof LabelBorder lb) w = Math.max(w, lb.titleWidth);
		return new Dimension(w, i.top + getFontMetrics(getFont()).getHeight() + 2 + i.bottom);
	}

	protected void paintComponent(Graphics g) {
		layoutChars();
		if (charPos == null) return;
		bg = getParent() != null ? getParent().getBackground() : null;
		Rectangle r = getViewRect();
		Graphics v = g.create(r.x, r.y, r.width, r.height);
		v.setColor(isEnabled() ? getBackground() : SwingSet.getCurrentSetManager().getFormFace());
		v.fillRect(0, 0, r.width, r.height);
		v.setFont(getFont());
		FontMetrics fm = v.getFontMetrics();
		int base = (r.height - fm.getHeight()) / 2 + fm.getAscent();
		for (int i = 0; i < value.length; i++) {
			if (isGroupStart(i)) paintSeparator(v, new Point(charPos[i] - getSeparatorWidth(), base));
			v.setColor(isEnabled() ? getForeground() : Color.gray);
			v.drawChars(value, i, 1, charPos[i], base);
		}
		if (hasFocus()) {
			// At the end of the value the caret is drawn just after the last digit instead of
			// before a cell.
			int x = caret < value.length ? charPos[caret] - 1 : charPos[value.length - 1] + fm.charWidth('0') + 1;
			v.setColor(getForeground());
			v.drawLine(x, base - fm.getAscent() + 2, x, base + fm.getDescent() - 1);
		}
		v.dispose();
	}
}
