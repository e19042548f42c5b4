/*
 * Supplies the form colours and font: fixed defaults, or, when built with true, the UIManager
 * values of the current look and feel, each keeping its default when its key is missing. Disabled
 * components get the face colour as their field background.
 */
package zallavo.IDAC.swingset;

import java.awt.*;
import javax.swing.UIManager;

/** Colori e font delle maschere, predefiniti o di sistema. */
public class SetManager {
	private Color face = new Color(236, 233, 216), shade = new Color(172, 168, 153);
	private Color field = Color.white, highlight = new Color(255, 255, 200);
	private Font font = new Font("Dialog", Font.PLAIN, 12);

	public SetManager(boolean system) {
		if (!system) return;
		face = pick("Panel.background", face);
		shade = pick("controlShadow", shade);
		field = pick("TextField.background", field);
		highlight = pick("TextField.selectionBackground", highlight);
		Font f = UIManager.getFont("TextField.font");
		if (f != null) font = f;
	}

	private static Color pick(String key, Color def) {
		Color c = UIManager.getColor(key);
		// The copy through getRGB is a plain opaque Color, and it still equals the UIManager
		// colour because Color.equals compares RGB.
		return c != null ? new Color(c.getRGB()) : def;
	}

	public Color getFormFace() { return face; }
	public Font getFormFont() { return font; }
	public Color getFormShade() { return shade; }
	public Color getFieldBackground() { return field; }
	public Color getFieldBackground(Component c) { return c.isEnabled() ? field : face; }
	public Color getFieldHighlight() { return highlight; }
}
