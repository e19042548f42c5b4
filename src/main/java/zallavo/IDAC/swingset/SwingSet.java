/*
 * Holds one static SetManager; setCurrentSetManager replaces it, using the system palette only for
 * "system" ignoring case.
 */
package zallavo.IDAC.swingset;

/** Tavolozza corrente dei componenti delle maschere. */
public class SwingSet {
	private static SetManager current = new SetManager(false);

	public static SetManager getCurrentSetManager() { return current; }

	public static void setCurrentSetManager(String name) {
		current = new SetManager("system".equalsIgnoreCase(name));
	}
}
