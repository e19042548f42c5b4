/*
 * Starts the application: setFactory has to run before startApp, which fixes the working folder,
 * loads the ini file named by the factory into the shared App.ini, copies the values other classes
 * read into App's static fields and SpecificheTracciato.ANNO, then builds and initializes the main
 * window. All of this state is static, so a second startApp loads into the same Properties object.
 */
package zallavo.IDAC.struct;

import zallavo.IDAC.gui.MainWin;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;

/**
 * Avvio dell'applicazione: legge il file ini del modello e crea la finestra della factory.
 */
public class MainWinWrapper {

	private static MainWinFactoryFunctor factory;

	public static void setFactory(MainWinFactoryFunctor f) {
		factory = f;
	}

	/** args[0], se presente, e' la cartella di lavoro; altrimenti quella corrente. */
	public static MainWin startApp(String[] args) throws IOException {
		String path = args.length > 0 ? args[0] : System.getProperty("user.dir");
		// The separator is appended only when missing, so file names can be joined straight onto
		// ABSOLUTE_PATH, e.g. "C:\lavoro" becomes "C:\lavoro\".
		App.ABSOLUTE_PATH = path.endsWith(File.separator) ? path : path + File.separator;
		try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(App.ABSOLUTE_PATH + factory.getInitFileName())), StandardCharsets.UTF_8)) {
			App.ini.load(r);
		}
		App.TITLE = App.ini("TITLE");
		App.TIPO_DOCUMENTO = App.iniList("documento.tipi");
		String[] unico = App.iniList("modelli.unico");
		App.isModUnico = new boolean[unico.length];
		// Boolean.parseBoolean gives true only for "true" in any case; any other entry is false,
		// and an empty key gives an empty array.
		for (int i = 0; i < unico.length; i++) App.isModUnico[i] = Boolean.parseBoolean(unico[i]);
		App.importEnabled = Boolean.parseBoolean(App.ini("import.abilitato"));
		App.profiloEnabled = Boolean.parseBoolean(App.ini("profilo.abilitato"));
		SpecificheTracciato.ANNO = App.ini("ANNO");
		// App.window is set before init() runs, so code reached from init can already use
		// App.getWindow().
		App.window = factory.makeInstance();
		App.window.init();
		return App.window;
	}
}
