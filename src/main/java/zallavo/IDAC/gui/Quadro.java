package zallavo.IDAC.gui;

import zallavo.IDAC.struct.App;
import zallavo.IDTE.generale2009.Util;

/**
 * Un modulo di un quadro dell'istanza, con il suo stato: confermato, compilato, eliminabile.
 */
public class Quadro {

	/** Coda del messaggio di stato: le ultime due lettere diventano "Riepilogo" quando e' mostrato. */
	static final String CODA = "Confermare poi il quadro di ..";

	private final String value;
	private final int modulo;
	private String descrizione;
	private boolean valido;
	private boolean compilato;
	private byte allowDelete = 1;

	public Quadro(String value, String descrizione, int modulo, boolean valido) {
		this.value = value;
		this.descrizione = descrizione;
		this.modulo = modulo;
		this.valido = valido;
	}

	public String getValue() {
		return value;
	}

	public int getNumeroModulo() {
		return modulo;
	}

	/** Il modulo come nella dichiarazione: 8 cifre. */
	public String getModulo() {
		return Util.formNum(8, modulo);
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public boolean isValido() {
		return valido;
	}

	/** Un quadro confermato che diventa non valido lo dice nel messaggio di stato della finestra. */
	public void validate(boolean valido) {
		if (this.valido && !valido) {
			MainWin w = App.getWindow();
			w.stateMessage = w.stateMessage.replace(CODA, "") + "Il quadro " + value + " modulo " + modulo
					+ " non e' piu' valido e va confermato di nuovo.\n" + CODA;
		}
		this.valido = valido;
	}

	public void fill(boolean compilato) {
		this.compilato = compilato;
	}

	public void setAllowDelete(byte allowDelete) {
		this.allowDelete = allowDelete;
	}

	public boolean isAllowDelete() {
		return allowDelete != 0;
	}

	public String toString() {
		return descrizione + (modulo > 0 ? " - modulo " + modulo : "") + (compilato ? " (compilato)" : "")
				+ (valido ? "" : " (da confermare)");
	}
}
