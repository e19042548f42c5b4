/*
 * Holds one fixed-width record: values numbered from 1, each with its own width. toRecord pads or
 * truncates every value to its width and fromRecord slices a line back by the same widths, so the
 * two round-trip any value without trailing spaces.
 */
package zallavo.IDTE.resources;

import java.io.Serializable;

/**
 * Record a lunghezza fissa composto da campi numerati (il primo campo e' il numero 1).
 */
public class RecordParser implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private int[] lunghezze;
	private String[] valori;

	public RecordParser(int[] lunghezze) {
		this.lunghezze = lunghezze.clone();
		this.valori = new String[lunghezze.length];
	}

	public String prendiValore(int n) {
		String v = valori[n - 1];
		// Unset fields and stored nulls both read as "".
		return v == null ? "" : v;
	}

	public void impostaValore(String valore, int n) {
		valori[n - 1] = valore == null ? "" : valore;
	}

	public int[] getLunghezze() {
		return lunghezze;
	}

	public Object clone() {
		try {
			RecordParser r = (RecordParser) super.clone();
			r.lunghezze = lunghezze.clone();
			r.valori = valori.clone();
			return r;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Campi concatenati, allineati a sinistra, completati con spazi e troncati. */
	public String toRecord() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lunghezze.length; i++) {
			String v = prendiValore(i + 1);
			if (v.length() > lunghezze[i]) v = v.substring(0, lunghezze[i]);
			sb.append(v);
			// Widths {3,5,2,4} with AB, CIAO, an unset field and 7 give a 14-character line: "AB
			// ", "CIAO ", two spaces, then "7   ".
			for (int k = v.length(); k < lunghezze[i]; k++) sb.append(' ');
		}
		return sb.toString();
	}

	public void fromRecord(String line) {
		if (line == null) line = "";
		int pos = 0;
		for (int i = 0; i < lunghezze.length; i++) {
			int fine = Math.min(pos + lunghezze[i], line.length());
			String v = pos < fine ? line.substring(pos, fine) : "";
			// Trailing whitespace is stripped, and fields beyond the end of the line become "".
			valori[i] = v.replaceAll("\\s+$", "");
			pos += lunghezze[i];
		}
	}
}
