package zallavo.IDAC.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Nodo degli alberi del modello e dell'istanza: contiene un quadro.
 */
public class NodeObject extends DefaultMutableTreeNode {

	public NodeObject(Quadro quadro) {
		super(quadro);
	}

	public Quadro getQuadro() {
		return (Quadro) getUserObject();
	}
}
