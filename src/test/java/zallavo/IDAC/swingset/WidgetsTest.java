/*
 * Unit tests of the form input widgets: a date field fed typed characters, with and without a
 * year, and an input area that filters its value.
 */
package zallavo.IDAC.swingset;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.Test;

public class WidgetsTest {

	/** AWT drops key events for components not showing, hence the frame. */
	private static void type(FormDateField f, String digits) {
		JFrame frame = new JFrame();
		frame.add(f);
		frame.pack();
		frame.setVisible(true);
		for (char ch : digits.toCharArray())
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		frame.dispose();
	}

	@Test
	public void dataCompletaDigitata() {
		FormDateField f = new FormDateField("16", "Data di nascita", "GMA", "", false);
		type(f, "10121985");
		assertEquals("10121985", f.getValore());
		f.setValore("");
		assertEquals("", f.getValore());
	}

	@Test
	public void dataSenzaAnno() {
		FormDateField f = new FormDateField("17", "Scadenza", "D4", "", false);
		// With format D4, four typed digits are kept exactly as typed.
		type(f, "3112");
		assertEquals("3112", f.getValore());
	}

	@Test
	public void areaFiltrata() {
		InputArea a = new InputArea();
		a.setValore("ab\tc\\d e");
		// The tab and backslash are removed and the letters upper-cased, while the space stays.
		assertEquals("ABCD E", a.getValore());
	}
}
