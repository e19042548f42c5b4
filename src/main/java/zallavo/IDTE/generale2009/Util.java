/*
 * Static helpers for zero-padded formatting, blank and digits-only checks, and fiscal code
 * validation. An 11-digit string is checked as a partita IVA; any other string must match
 * CF_FORMATO and end with its check letter.
 */
package zallavo.IDTE.generale2009;

/**
 * Funzioni di utilita' per numeri e codici fiscali.
 */
public class Util {

	// Odd-position values for A-Z (digits 0-9 take the values of A-J).
	private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21,
		2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23};

	private static final String CF_FORMATO =
		"[A-Z]{6}[0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]";

	public static String formNum(int len, int n) {
		return String.format("%0" + len + "d", n);
	}

	public static boolean isNonValorizzato(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNumericoAssoluto(String s) {
		return s != null && s.matches("[0-9]+");
	}

	public static boolean controlloCF(String cf) {
		// A null code fails, and lower case is accepted because the code is upper-cased before
		// matching.
		if (cf == null) return false;
		if (cf.matches("[0-9]{11}")) return controlloPIVA(cf);
		cf = cf.toUpperCase();
		if (!cf.matches(CF_FORMATO)) return false;
		int somma = 0;
		for (int i = 0; i < 15; i++) {
			char c = cf.charAt(i);
			int v = Character.isDigit(c) ? c - '0' : c - 'A';
			// Positions 1, 3, 5... (index 0, 2, 4...) use the odd table.
			somma += (i % 2 == 0) ? DISPARI[v] : v;
		}
		return cf.charAt(15) == (char) ('A' + somma % 26);
	}

	private static boolean controlloPIVA(String piva) {
		int somma = 0;
		for (int i = 0; i < 10; i++) {
			int d = piva.charAt(i) - '0';
			if (i % 2 == 1) {
				d *= 2;
				if (d > 9) d -= 9;
			}
			somma += d;
		}
		// For 01234567897 the doubled odd-index digits give 2+6+1+5+9=23 and the even ones give
		// 20, for a total of 43, so the check digit is (10-3)%10=7.
		return (10 - somma % 10) % 10 == piva.charAt(10) - '0';
	}
}
