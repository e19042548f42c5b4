package zallavo.IDAC.struct;

import zallavo.IDTE.generale2009.*;
import zallavo.IDTE.resources.RecordParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Tracciato del file telematico: record A (fornitura), B (dati del richiedente), D (un record per
 * modulo di quadro: codice e valore dei campi), Z (totali), tutti della stessa lunghezza.
 */
public abstract class SpecificheTracciato {

	public static String ANNO = "";
	private static final int CODICE = 8, VALORE = 16, TESTA_D = 25;

	/** 0 quando il file puo' essere inviato anche via internet (nessun intermediario). */
	public int valueInternet;

	/** Il codice fiscale del fornitore quando il richiedente invia da se' tramite un incaricato. */
	protected abstract String getValoreAPersonale(RecordParser recordB);

	public void scriviFile(File file, RecordParser recordB, Dichiarazione dic, ProfiloIntermediario pi) throws IOException {
		boolean personale = pi.tipoFornitore.equals("01");
		valueInternet = personale ? 0 : 1;
		String cf = !personale ? pi.cf : Util.isNonValorizzato(recordB.prendiValore(26)) ? recordB.prendiValore(2) : getValoreAPersonale(recordB);
		List<String> righe = new ArrayList<>();
		righe.add(recordA(cf, pi.tipoFornitore));
		righe.add(riga(recordB.toRecord()));
		for (String q : dic.getQuadri())
			for (String m : dic.getModuli(q)) {
				StringBuilder d = new StringBuilder("D").append(pad(recordB.prendiValore(2), 16)).append(m);
				for (Map.Entry<String, String> e : dic.getModulo(q, m).entrySet())
					d.append(pad(e.getKey(), CODICE)).append(pad(e.getValue(), VALORE));
				righe.add(riga(d.toString()));
			}
		righe.add(recordZ(1, righe.size() - 2));
		scrivi(file, righe);
	}

	/**
	 * Legge il primo record B del file e i suoi record D. Falso se il file non e' un tracciato
	 * di questo modello.
	 */
	public static boolean leggiFile(File file, RecordParser recordB, Dichiarazione dic) throws IOException {
		List<String> righe = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
		if (righe.isEmpty() || !righe.get(0).startsWith("A") || !righe.get(0).contains(App.ini("codiceFornitura"))) return false;
		boolean letto = false;
		for (String r : righe) {
			if (r.startsWith("B")) {
				if (letto) break;
				recordB.fromRecord(r);
				letto = true;
			} else if (r.startsWith("D") && letto) {
				String m = r.substring(17, TESTA_D);
				for (int i = TESTA_D; i + CODICE + VALORE <= r.length(); i += CODICE + VALORE) {
					String codice = r.substring(i, i + CODICE).trim();
					if (codice.length() > 0)
						dic.creaModulo(codice.substring(0, 2), m).put(codice, r.substring(i + CODICE, i + CODICE + VALORE).trim());
				}
			}
		}
		return letto;
	}

	public static String recordA(String cf, String tipoFornitore) {
		RecordParser a = new RecordParser(App.iniInts("recordA.lunghezze"));
		a.impostaValore("A", 1);
		a.impostaValore(App.ini("codiceFornitura"), 3);
		a.impostaValore(tipoFornitore, 4);
		a.impostaValore(cf, 5);
		return riga(a.toRecord());
	}

	public static String recordZ(int recordB, int recordD) {
		return riga("Z" + Util.formNum(9, recordB) + Util.formNum(9, recordD));
	}

	public static void scrivi(File file, List<String> righe) throws IOException {
		Files.write(file.toPath(), righe, StandardCharsets.ISO_8859_1);
	}

	/** Un record della lunghezza del tracciato. */
	static String riga(String s) {
		return pad(s, Integer.parseInt(App.ini("tracciato.lunghezza")));
	}

	private static String pad(String s, int n) {
		return String.format("%-" + n + "." + n + "s", s);
	}
}
