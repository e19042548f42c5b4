package zallavo.IDAC.struct;

import java.io.Serializable;

/**
 * Opzioni dell'utente salvate nel file delle opzioni.
 */
public class UserOptions implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean flagFornitoreUfficio;
}
