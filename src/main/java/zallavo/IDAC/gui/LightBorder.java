/*
 * One-pixel 3D border, raised or sunken, drawn in the current palette's shade colour, which is
 * read on each paint so palette changes show at once.
 */
package zallavo.IDAC.gui;

import java.awt.*;
import javax.swing.border.AbstractBorder;
import zallavo.IDAC.swingset.SwingSet;

/** Bordo sottile in rilievo o incassato. */
public class LightBorder extends AbstractBorder {
	protected boolean raised;

	public LightBorder(boolean raised) { this.raised = raised; }

	/**
	 * One pixel on every side matches the single line drawn.
	 */
	public Insets getBorderInsets(Component c) { return new Insets(1, 1, 1, 1); }

	public Insets getBorderInsets(Component c, Insets insets) {
		Insets i = getBorderInsets(c);
		insets.set(i.top, i.left, i.bottom, i.right);
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(SwingSet.getCurrentSetManager().getFormShade());
		// draw3DRect covers width+1 by height+1 pixels, so the -1 keeps it inside the component.
		g.draw3DRect(x, y, width - 1, height - 1, raised);
	}
}
