package zallavo.IDTE.modIRI;

import zallavo.IDTE.resources.RecordParser;

import java.io.Serializable;

/**
 * Modello IRI09: contiene il record B.
 */
public class ModelloIRI09 implements Serializable {

	private static final long serialVersionUID = 1L;

	private RecordParser recordB;

	public RecordParser getRecordB() {
		return recordB;
	}

	public void setRecordB(RecordParser r) {
		recordB = r;
	}

	/** Il protocollo della rinuncia e' composto da esattamente 17 cifre. */
	public static boolean controlloProtocolloRinuncia(String id) {
		return id != null && id.matches("[0-9]{17}");
	}
}
