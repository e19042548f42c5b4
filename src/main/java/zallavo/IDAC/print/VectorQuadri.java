package zallavo.IDAC.print;

import java.util.Vector;

/**
 * Le pagine di una stampa: quadro, modulo e intestazione del gruppo della pagina.
 */
public class VectorQuadri extends Vector<VectorQuadri.Pagina> {

	public static class Pagina {
		public final String quadro;
		public final int modulo;
		public final int topPage;

		public Pagina(String quadro, int modulo, int topPage) {
			this.quadro = quadro;
			this.modulo = modulo;
			this.topPage = topPage;
		}

		public String toString() {
			return quadro + " " + modulo;
		}
	}
}
