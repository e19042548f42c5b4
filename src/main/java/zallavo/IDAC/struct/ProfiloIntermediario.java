package zallavo.IDAC.struct;

import java.io.Serializable;

/**
 * Profilo di chi invia il file telematico: codice fiscale e tipo di fornitore.
 */
public class ProfiloIntermediario implements Serializable {

	private static final long serialVersionUID = 1L;
	public String cf;
	public String tipoFornitore;

	public ProfiloIntermediario(String cf, String tipoFornitore) {
		this.cf = cf;
		this.tipoFornitore = tipoFornitore;
	}
}
