/*
 * Border that reserves space above the component and draws the title there, optionally underlined.
 * Metrics come from the component's font and are measured again for insets and painting, so they
 * follow font changes; a DateField takes its top inset from its own getLabelHeight and widens its
 * preferred size to titleWidth.
 */
package zallavo.IDAC.swingset;

import java.awt.*;
import javax.swing.border.AbstractBorder;

/** Bordo con un'etichetta sopra il componente. */
public class LabelBorder extends AbstractBorder {
	protected String title;
	protected Color titlecolor;
	protected int titleWidth, titleAscent, titleDescent;
	private boolean underline;

	public LabelBorder(String title, Color titlecolor, Component c, boolean underline) {
		this.title = title;
		this.titlecolor = titlecolor != null ? titlecolor : Color.black;
		this.underline = underline;
		measure(c);
	}

	private void measure(Component c) {
		// Without a font the previous metrics stay, which are 0 before the first measurement.
		if (c.getFont() == null) return;
		FontMetrics fm = c.getFontMetrics(c.getFont());
		titleWidth = fm.stringWidth(title);
		titleAscent = fm.getAscent();
		titleDescent = fm.getDescent();
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		if (c instanceof DateField d) {
			insets.set(d.getLabelHeight(), 0, 0, 0);
			return insets;
		}
		measure(c);
		// Top inset is ascent plus descent, plus 2 when underlined to leave room for the line.
		insets.set(titleAscent + titleDescent + (underline ? 2 : 0), 0, 0, 0);
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		measure(c);
		g.setFont(c.getFont());
		g.setColor(titlecolor);
		g.drawString(title, x, y + titleAscent);
		int line = y + titleAscent + titleDescent;
		if (underline) g.drawLine(x, line, x + titleWidth, line);
	}
}
