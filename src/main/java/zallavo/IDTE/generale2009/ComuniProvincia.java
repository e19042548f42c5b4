/*
 * Loads the comuni file once, under the lock, into a static map from upper-case cadastral code to
 * comune and provincia, and answers lookups from it.
 */
package zallavo.IDTE.generale2009;

import zallavo.IDAC.struct.App;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Comune e provincia dal codice catastale (file IRI09/comuni.txt).
 */
public class ComuniProvincia {

	private static Map<String, String[]> comuni;

	public static synchronized String[] getComProvDaCodCat(String codCat) {
		if (comuni == null) {
			Map<String, String[]> m = new HashMap<>();
			try {
				for (String riga : Files.readAllLines(Paths.get(App.ABSOLUTE_PATH + "IRI09"
						+ File.separator + "comuni.txt"), StandardCharsets.UTF_8)) {
					String[] p = riga.split(";");
					// Lines with fewer than three ;-separated parts are skipped, and a repeated
					// code keeps its last line.
					if (p.length >= 3) m.put(p[0].trim().toUpperCase(), new String[] {p[1].trim(), p[2].trim()});
				}
			} catch (IOException e) {
				// On a read failure comuni stays null, so the next call tries the file again.
				return null;
			}
			comuni = m;
		}
		String[] cp = codCat == null ? null : comuni.get(codCat.trim().toUpperCase());
		return cp == null ? null : cp.clone();
	}
}
