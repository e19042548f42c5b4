/*
 * Controller for the IRI09 form, adding form-specific rules to the inherited Controller.
 * evalFormCollection and evalFormSection decide which field groups and sections are active. They
 * use the isSelected flag, set through setSelected, and values read from record B. ok() confirms
 * the edited data and refreshes the local record B clone from the model. On the top node it also
 * generates the output file before filling the quadro and closing the form. opStampaDichiarazione
 * prints through StampaPDFIRI, switching the card colors around the print.
 */
package zallavo.IDAC.structIRI;

import zallavo.IDAC.gui.DialogBox;
import zallavo.IDAC.gui.FormViewer;
import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.gui.NodeObject;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.StampaPDF;
import zallavo.IDAC.swingset.CheckPanel;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.MutableTreeNode;

/**
 * Controller per il modello IRI09
 * 
 * @see Controller
 */
public class ControllerIRI09 extends Controller {
    
    /**
     * Written only by setSelected and read by evalFormCollection; while false (the default) the
     * "AutomaticoOutput" collection is active.
     */
    private boolean isSelected;
    
    public ControllerIRI09(FormViewer container, boolean isModUnico) {
        super(container, isModUnico);
    }
    
    /**
     * Empty override: no computed values are removed for this form.
     */
    protected void eliminaCalcolati(Dichiarazione dic, String s, String s2) {
    }           
       
    /**
     * valuta le condizioni di attivazione delle collezioni di campi
     */
    public boolean evalFormCollection(String id) {
        // "AutomaticoOutput" is active exactly when isSelected is false; every other id falls
        // through to the parent rules.
        if (id.equals("AutomaticoOutput"))
            return !isSelected;
       
        return super.evalFormCollection(id);
    }

    public CheckPanel getCheckPanel() {
        // Returns the first component of the "CalcoloAutomatico" collection, assuming it is the
        // CheckPanel, or null when the container has no such collection.
        Vector<Component> v = container.getFieldsCollection("CalcoloAutomatico");
        if (v != null) {
            return (CheckPanel) v.get(0);
        }

        return null;
    }
    
    public boolean evalFormSection(String id) {
        if (id.equals("SoloPersoneFisiche")) {            
            // Field 2 of the current controller's record B is read as the fiscal code; only a
            // trimmed length of 16 shows this section.
            String codFisc = App.getController().getRecordB().prendiValore(2);
            if (codFisc.trim().length() == 16) return true;
            else return false;            
        } else if (id.equals("SoloPersoneNonFisiche")) {
            // Exact complement of "SoloPersoneFisiche", so one of the two sections is always
            // shown.
            String codFisc = App.getController().getRecordB().prendiValore(2);
            return codFisc.trim().length() != 16;
        } else if (id.equals("Protocollo")) {
            // Unlike the branches above, this reads this controller's own recordB field; the
            // section appears when field 10 is valued.
            return !Util.isNonValorizzato(recordB.prendiValore(10));
        } else if (id.equals("SoloIntermediario")) {
            // Hidden only when the intermediary profile's supplier type is "01".
            return !getProfiloIntermediario().tipoFornitore.equals("01");
       } else            
            return super.evalFormSection(id);
    }
    
    protected void prepareTopForm() {        
        confirmEditedData();
    }
        

    
    protected void mostraFinestra(String altriMessaggi) {
        // The internet-transmission line appears only when specifiche.valueInternet is 0;
        // altriMessaggi is appended after the Entratel line.
        MainWin.showMsgDialog("I dati relativi all' Istanza sono riportati nel seguente documento:" +
                              DialogBox.hilight(App.ABSOLUTE_PATH + getTelemFileName()) +
                              "Il documento pu\u00f2 essere trasmesso telematicamente:\n" +
                              (specifiche.valueInternet == 0 ?
                              "  -  via internet, utilizzando le funzioni \"prepara file\" e \"invia file\" dell'applicazione File Internet\n  " : "") +
                              "-  attraverso il servizio Entratel, utilizzando la funzione \"autentica\" dell'applicazione Entratel  " +
                              altriMessaggi                              
                              , "Attenzione!");
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    
    public void opStampaDichiarazione() {
        // The "system" card colors are reset to "" only after eseguiStampa returns normally.
        changeCardColors("system");

        StampaPDF stampa = new StampaPDFIRI();
        stampa.eseguiStampa(recordB, dichiarazione, "PRIVACY");
        changeCardColors("");
    }       
    
    public void ok() {
        // Edited values are confirmed first, so that the model's record B holds them before it is
        // cloned below.
        confirmEditedData();

        // On the anagraphic node the clone replaces the local record B, identifying values are
        // refreshed, and the RI nodes are marked invalid.
        if (isAnagrafica()) {
            recordB = (RecordParser) modello.getRecordB().clone();
            updateIdentifyValue();
            changeInvalidRI();
        } 
        if (isTopNode()) {
            // Record B is copied again after closingTopForm, so generaTracciato works on the state
            // it leaves. A generation error is shown and the form stays open.
            closingTopForm();
            recordB = (RecordParser) modello.getRecordB().clone();
            try {
                generaTracciato();
            }
            catch (Exception e) {
                MainWin.showMsgDialog("Errore nella generazione del File: " + e.getMessage(), "Errore");
                e.printStackTrace();
                return;
            }
        }

        // The quadro is filled before container.end() closes the form, for summary quadri and for
        // the top node.
        if (isQuadroRiepilogativo() || isTopNode()) {
            currentNode.getQuadro().fill(true);
        }               
        container.end();

        App.getWindow().showStateChangedMessage();
    }
   
    private void changeInvalidRI(){
    	// Walks only the direct children of the root of saved-data tree type 1, marking each node
    	// whose quadro value is "RI" as not valid; deeper nodes are not visited.
    	final JTree treeMod = App.getWindow().savedData.getTreeType(1);
    	final MutableTreeNode r = (MutableTreeNode)treeMod.getModel().getRoot();
    	for( int i=0 ; i<r.getChildCount() ; i++ ) {
    		final NodeObject no = (NodeObject)r.getChildAt(i);

    		if (no.getQuadro().getValue().equals("RI")) {
    			no.getQuadro().validate(false);
    		}
    	}
    }

}
