/*
 * Reads birth data from a 16-character fiscal code by position, first mapping omocodia letters
 * back to digits so that the numeric parts parse.
 */
package zallavo.IDTE.generale2009;

/**
 * Lettura dei dati anagrafici contenuti nel codice fiscale (16 caratteri).
 */
public class CF {

	private static final String OMOCODIA = "LMNPQRSTUV";
	private static final String MESI = "ABCDEHLMPRST";

	// Reads the characters [da, a) turning omocodia letters back into digits.
	private static String cifre(String cf, int da, int a) {
		StringBuilder sb = new StringBuilder();
		for (int i = da; i < a; i++) {
			char c = Character.toUpperCase(cf.charAt(i));
			int k = OMOCODIA.indexOf(c);
			sb.append(k >= 0 ? (char) ('0' + k) : c);
		}
		return sb.toString();
	}

	public static String getCodiceCatastale(String cf) {
		return Character.toUpperCase(cf.charAt(11)) + cifre(cf, 12, 15);
	}

	public static String getAnno(String cf) {
		return cifre(cf, 6, 8);
	}

	public static String getMese(String cf) {
		// The month is the letter's index in MESI plus one: T gives 12 and C gives 03, while a
		// letter not in MESI gives 00.
		return Util.formNum(2, MESI.indexOf(Character.toUpperCase(cf.charAt(8))) + 1);
	}

	public static String getGiorno(String cf) {
		int g = Integer.parseInt(cifre(cf, 9, 11));
		// Days above 40 mark a woman, so 45 becomes 05.
		return Util.formNum(2, g > 40 ? g - 40 : g);
	}

	public static String getSesso(String cf) {
		return Integer.parseInt(cifre(cf, 9, 11)) > 40 ? "F" : "M";
	}
}
