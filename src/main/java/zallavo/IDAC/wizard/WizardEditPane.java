package zallavo.IDAC.wizard;

import javax.swing.JPanel;

/**
 * Pannello di un passo della procedura guidata. Un pannello che sceglie il percorso annota la
 * scelta in pathChosen e, se flagIndex non e' -1, nel flag corrispondente.
 */
public class WizardEditPane extends JPanel {

	public int flagIndex = -1;
	public int pathChosen = -1;
	public boolean isPathChooser;
}
