package zallavo.IDAC.struct;

import zallavo.IDAC.print.VectorQuadri;

import java.util.Arrays;

/**
 * Costruisce la lista delle pagine da stampare; ogni pagina ha l'intestazione del suo gruppo.
 */
public class StampaFactory {

	public VectorQuadri quadri = new VectorQuadri();
	private String[] gruppi = new String[0];
	private String[] gruppiPer = new String[0];

	public void setGruppi(String[] gruppi) {
		this.gruppi = gruppi;
	}

	public void setGruppiPer(String[] gruppiPer) {
		this.gruppiPer = gruppiPer;
	}

	public void addQuadriStampa(String quadro, String gruppo, int modulo) {
		int i = Arrays.asList(gruppi).indexOf(gruppo);
		quadri.add(new VectorQuadri.Pagina(quadro, modulo, i < 0 ? 0 : Integer.parseInt(gruppiPer[i])));
	}
}
