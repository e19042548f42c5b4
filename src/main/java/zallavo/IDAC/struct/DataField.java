package zallavo.IDAC.struct;

/**
 * Campo di input di una maschera: valore come stringa e stato di conferma.
 */
public interface DataField {
	String getValore();
	void setValore(String valore);
	boolean isNumeric();
	boolean isValueConfirmed();
	void setValueConfirmed(boolean confirmed);
	boolean isAcceptZero();
}
