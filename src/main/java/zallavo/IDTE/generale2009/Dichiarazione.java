/*
 * Stores declaration values in three nested TreeMaps, quadro to modulo to field code to value, so
 * every level iterates in sorted key order. creaModulo builds any missing level, and rimuoviModulo
 * drops a quadro once its last modulo goes, so each listed quadro has at least one modulo. The
 * getters return the live maps and key sets.
 */
package zallavo.IDTE.generale2009;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

/**
 * Valori della dichiarazione per quadro, modulo (8 cifre) e codice campo.
 */
public class Dichiarazione implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TreeMap<String, TreeMap<String, TreeMap<String, String>>> quadri = new TreeMap<>();

	public TreeMap<String, String> getModulo(String quadro, String modulo) {
		TreeMap<String, TreeMap<String, String>> moduli = quadri.get(quadro);
		return moduli == null ? null : moduli.get(modulo);
	}

	public TreeMap<String, String> creaModulo(String quadro, String modulo) {
		return quadri.computeIfAbsent(quadro, q -> new TreeMap<>())
					 .computeIfAbsent(modulo, m -> new TreeMap<>());
	}

	public void rimuoviModulo(String quadro, String modulo) {
		TreeMap<String, TreeMap<String, String>> moduli = quadri.get(quadro);
		if (moduli == null) return;
		moduli.remove(modulo);
		if (moduli.isEmpty()) quadri.remove(quadro);
	}

	public Set<String> getQuadri() {
		return quadri.keySet();
	}

	public Set<String> getModuli(String quadro) {
		TreeMap<String, TreeMap<String, String>> moduli = quadri.get(quadro);
		return moduli == null ? Collections.<String>emptySet() : moduli.keySet();
	}

	public int maxModuliDaQuadro(String quadro) {
		int max = 0;
		// Module keys are parsed as numbers, so "00000001" counts as 1 and a non-numeric key
		// throws NumberFormatException; a quadro with no moduli gives 0.
		for (String m : getModuli(quadro)) max = Math.max(max, Integer.parseInt(m.trim()));
		return max;
	}

	public boolean esisteQuadroModulo(String quadro, String modulo) {
		return getModulo(quadro, modulo) != null;
	}

	public int maxModuli() {
		int max = 0;
		for (String q : quadri.keySet()) max = Math.max(max, maxModuliDaQuadro(q));
		return max;
	}
}
