package zallavo.IDAC.struct;

import zallavo.IDAC.gui.*;
import java.util.Properties;

/**
 * Dati globali dell'applicazione: percorso, impostazioni lette dal file ini e finestra principale.
 */
public class App {

	public static String ABSOLUTE_PATH = "";
	public static String TITLE = "";
	public static String[] TIPO_DOCUMENTO = {""};
	public static boolean[] isModUnico = {false};
	public static boolean importEnabled;
	public static boolean profiloEnabled;
	public static final Properties ini = new Properties();
	static MainWin window;

	public static MainWin getWindow() {
		return window;
	}

	public static Controller getController() {
		return window.controller;
	}

	public static NodeObject getCurrentNode() {
		return getController().currentNode;
	}

	/** Valore del file ini, vuoto quando manca. */
	public static String ini(String key) {
		return ini.getProperty(key, "").trim();
	}

	/** Lista separata da virgole del file ini; vuota quando manca. */
	public static String[] iniList(String key) {
		return ini(key).length() == 0 ? new String[0] : ini(key).split("\\s*,\\s*");
	}

	public static int[] iniInts(String key) {
		String[] s = iniList(key);
		int[] n = new int[s.length];
		for (int i = 0; i < s.length; i++) n[i] = Integer.parseInt(s[i]);
		return n;
	}

	/** Crea l'oggetto della classe che il file ini indica sotto key. */
	public static Object crea(String key, Class<?>[] types, Object... args) {
		try {
			return Class.forName(ini(key)).getConstructor(types).newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Classe non valida per " + key + ": " + ini(key), e);
		}
	}
}
