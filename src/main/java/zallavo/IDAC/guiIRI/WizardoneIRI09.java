/*
 * Runs the IRI setup wizard through four step types: welcome, the requester's tax code and names,
 * an optional correction of an earlier filing, and end. checkFields validates each step's entries
 * before the flow moves on. addVirtualFields then copies the tax code into record B and keeps it
 * in cf. endWizard fills the rest of record B from the collected answers, clones it into the model
 * and brings the main window back to its navigation view. refreshStepIfNeeded and itemStateChanged
 * show, hide, relabel or clear fields as the radio choices change, relying on the edit pane
 * components being at fixed positions.
 */
package zallavo.IDAC.guiIRI;

import zallavo.IDAC.gui.NodeObject;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.DataField;
import zallavo.IDAC.swingset.FilterInputField;
import zallavo.IDAC.swingset.LabelComponent;
import zallavo.IDAC.swingset.RadioPanel;
import zallavo.IDAC.wizard.WizardEditPane;
import zallavo.IDAC.wizard.WizardFlow;
import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modIRI.ModelloIRI09;
import zallavo.IDTE.resources.RecordParser;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Vector;

public class WizardoneIRI09 extends WizardFlow implements ActionListener{

    /**
     * These constants are compared with each step's stepType, not with its position in the flow.
     */
    private final int STEP_BENVENUTO = 0;
    private final int STEP_COD_FISCALE = 1;
    private final int STEP_RINUNCIA = 2;
    private final int STEP_FINE = 3;
    /**
     * Set when the tax code step is processed and read by endWizard, so endWizard needs that step
     * to have run first.
     */
    private String cf;

    /**
     * Stores whether path 1 was chosen in the flag slot the pane names, when it has one. For steps
     * that do not choose a path, it records choice 0.
     */
    protected void addVirtualFields() {
        int step = flowSteps[currentStep].stepType;
        int choice = 0;
        if (flowSteps[currentStep].getEditPane().flagIndex > -1)
            flags[flowSteps[currentStep].getEditPane().flagIndex] = (flowSteps[currentStep].getEditPane().pathChosen == 1);
        if (step == STEP_BENVENUTO){
           initializeModello();
        }
        if (step == STEP_COD_FISCALE){
           // Field 1 of the current path step holds the tax code. It is written to record B
           // position 2 straight away and kept for endWizard.
           cf = wPath.getCurrentPathStep().fields[1].valore;
           App.getController().getRecordB().impostaValore(cf, 2);
           
        }
        if (!flowSteps[currentStep].getEditPane().isPathChooser)
            wPath.getCurrentPathStep().stepChosen = choice;

   }
    
    /**
     * Runs the default checks first. It then collects the values of the DataField components in
     * the order they sit in the pane, so campi indices follow the layout. response[0] receives the
     * message for the first rule that fails.
     */
    protected boolean checkFields(String[] response) {
        boolean canProceed = defaultCheckFields(response);
        if (!canProceed) return canProceed;

        Vector<String> vcampi = new Vector<String>();
        WizardEditPane editPane = flowSteps[currentStep].getEditPane();
        for (int i=0; i <editPane.getComponentCount(); i++){
            if (editPane.getComponent(i) instanceof DataField){
                vcampi.addElement(((DataField) editPane.getComponent(i)).getValore());
            }
        }
        String[] campi = new String[vcampi.size()];
        vcampi.copyInto(campi);
        
        int step = flowSteps[currentStep].stepType;
        String error;
        switch (step){
            case STEP_BENVENUTO:
                break;
            case STEP_COD_FISCALE:
                // campi[0] holds the requester type, where "P" means a natural person. campi[1] is
                // the tax code, campi[2] the surname or company name and campi[3] the first name.
                boolean isPersonaFisica = campi[0].trim().equals("P");
                if(campi[0].trim().equals(""))
                {
                    response[0] = "Selezionare la tipologia del richiedente!";
                    return false;
                }
                if(campi[1].trim().length() == 0)
                {
                    response[0] = "Inserire il codice fiscale!";
                    return false;
                }
                // A natural person needs a 16-character code. For other requesters, the code must
                // also pass Util.isNumericoAssoluto below.
                if(isPersonaFisica && campi[1].trim().length() != 16)
                {
                    response[0] = "Inserire un codice fiscale corretto!";
                    return false;
                }
                if(!Util.controlloCF(campi[1].trim()))
                {
                   response[0] = "Codice fiscale errato!";
                   return false;
                }
                if(!isPersonaFisica)
                {
                    if(!Util.isNumericoAssoluto(campi[1].trim()))
                    {
                        response[0] = "Codice fiscale non consentito per Altri Soggetti!";
                        return false;
                    }
               }
                error = "";
                // For a natural person, campi[3] and campi[2] are passed as the second and third
                // arguments. For other requesters, only campi[2] is passed, as the fourth
                // argument. A non-empty result is shown as the error.
                if(isPersonaFisica)
                {
                    error = controlloCfNomeCognDenom(campi[1].trim(), campi[3].trim(), campi[2].trim(), "");
                }
                else
                {
                    error = controlloCfNomeCognDenom(campi[1].trim(), "", "", campi[2].trim());
                }
                if(error.length() != 0)
                {
                   response[0] = error;
                   return false;
                }
                break;
            case STEP_RINUNCIA:
                if(campi[0].trim().equals(""))
                {
                    response[0] = "Indicare se si intende rettificare un' istanza presentata in precedenza";
                    return false;
                }
                // The protocol fields are checked only when campi[0] is "1". For example, a
                // progressive "000123" passes, while "123" fails the length check and "000000" is
                // rejected outright.
                if(campi[0].trim().equals("1"))
                {
                    if(campi[1].trim().equals(""))
                    {
                        response[0] = "Inserire l'identificativo dell'invio del numero di protocollo";
                        return false;
                    }
                    if(campi[2].trim().equals(""))
                    {
                        response[0] = "Inserire il progressivo dell'Istanza del numero di protocollo";
                        return false;
                    }
                    if(campi[2].trim().equals("000000"))
                    {
                        response[0] = "Inserire un progressivo del protocollo corretto";
                        return false;
                    }
                    if(campi[2].trim().length() != 6)
                    {
                       response[0] = "Inserire un progressivo del protocollo corretto";
                       return false;
                    }
                    if(!ModelloIRI09.controlloProtocolloRinuncia(campi[1].trim()))
                    {
                        response[0] = "Il numero di protocollo indicato non è corretto";
                        return false;
                    }
                }
            break;
        }
        return canProceed;
    }

    protected void checkOnNext() {
    }

    protected void specificActions(String action) {
    }

    /**
     * Rebuilds the trees and tabs, then fills record B. When cf has 16 characters, it derives
     * birthplace, birth date, sex and names from it. Otherwise the value in field 2 of column 1
     * goes to position 19 as the company name.
     */
    public void endWizard() {
      App.getWindow().savedData.initializeTreesAndDataModel();
      App.getWindow().initializeTabbedWithTrees();

      if (cf.length() == 16) {
          // The cadastral code taken from cf is looked up in ComuniProvincia. Positions 17 and 18
          // are written only when a match is found.
          String []comProv = ComuniProvincia.getComProvDaCodCat(CF.getCodiceCatastale(cf));
          if (comProv !=null){
              App.getController().getRecordB().impostaValore(comProv[0], 17);
              App.getController().getRecordB().impostaValore(comProv[1], 18);
          }

          // The date is written as day, month, then year. "19" is put before the two digits
          // CF.getAnno returns, so "75" becomes "1975".
          String anno = "19"+CF.getAnno(cf);
          String mese = CF.getMese(cf);
          String giorno = CF.getGiorno(cf);
          App.getController().getRecordB().impostaValore(giorno+mese+anno, 16);
          App.getController().getRecordB().impostaValore(CF.getSesso(cf), 15);
          App.getController().getRecordB().impostaValore(wPath.colonne[1].campi[2].valore.trim(), 13);
          App.getController().getRecordB().impostaValore(wPath.colonne[1].campi[3].valore.trim(), 14);
      }
      else App.getController().getRecordB().impostaValore(wPath.colonne[1].campi[2].valore.trim(), 19);

       // Column 2 holds the correction answers. With "1", the flag goes to position 12 and the two
       // protocol values to positions 10 and 11.
       if (wPath.colonne[2].campi[0].valore.equals("1")) {
       App.getController().getRecordB().impostaValore("1", 12);
       App.getController().getRecordB().impostaValore(wPath.colonne[2].campi[1].valore, 10);
       App.getController().getRecordB().impostaValore(wPath.colonne[2].campi[2].valore, 11);
       }

      App.getController().setCurrentTree(App.getWindow().savedData.getTreeType(1));
      App.getController().setCurrentTab(1);
      NodeObject no = (NodeObject)(App.getController().getCurrentTree().getModel().getRoot());
          ((NodeObject)no.getChildAt(0)).getQuadro().setAllowDelete((byte) 0);
       wDialog.closeDialog();
       // The clone is made after every value above has been written, so the model receives the
       // completed record B.
       App.getController().getModello().setRecordB((RecordParser)App.getController().getRecordB().clone());
       App.getController().resetEditData();
       App.getController().setCurrentTab(0);
       App.getWindow().showNavPane(true);
       App.getController().setCurrentNode(null);
    }

    /**
     * Registers this wizard as the listener for the radio panel at component 1. On the correction
     * step, it also sets the visibility of the protocol fields to match the current choice when
     * the step is shown.
     */
    protected void refreshStepIfNeeded(int stepIndex) {
        int step = flowSteps[currentStep].stepType;
        if (step == STEP_RINUNCIA){
                ((RadioPanel) flowSteps[currentStep].getEditPane().getComponent(1)).setItemListener(this);
               // Components 3, 5, 6 and 7 are shown only when the answer is "1".
               boolean isProt = ((RadioPanel) flowSteps[currentStep].getEditPane().getComponent(1)).getValore().equals("1");
                flowSteps[currentStep].getEditPane().getComponent(3).setVisible(isProt);
                flowSteps[currentStep].getEditPane().getComponent(5).setVisible(isProt);
                flowSteps[currentStep].getEditPane().getComponent(6).setVisible(isProt);
                flowSteps[currentStep].getEditPane().getComponent(7).setVisible(isProt);
       }
       if (step == STEP_COD_FISCALE)
       {
               ((RadioPanel) flowSteps[currentStep].getEditPane().getComponent(1)).setItemListener(this);
       }
    }

     
     public void itemStateChanged(ItemEvent e) {
         int step = flowSteps[currentStep].stepType;
         // Handles only events whose source sits inside the radio panel at component 1. Any other
         // event goes to the parent.
         if (step == STEP_RINUNCIA && ((Component) e.getSource()).getParent()
         == flowSteps[currentStep].getEditPane().getComponent(1))
         {
               boolean isProt = 
              ((RadioPanel) flowSteps[currentStep].getEditPane().getComponent(1)).getValore().equals("1");
              flowSteps[currentStep].getEditPane().getComponent(3).setVisible(isProt);
              flowSteps[currentStep].getEditPane().getComponent(5).setVisible(isProt);
              flowSteps[currentStep].getEditPane().getComponent(6).setVisible(isProt);
              flowSteps[currentStep].getEditPane().getComponent(7).setVisible(isProt);
              // validate lays the pane out again after the visibility changes.
              flowSteps[currentStep].getEditPane().validate();
         }
         else if (step == STEP_COD_FISCALE  && ((Component) e.getSource()).getParent()
         == flowSteps[currentStep].getEditPane().getComponent(1))
         {
              // With "A", label 6 reads "Denominazione" and components 7 and 9 are hidden.
              // Otherwise it reads "Cognome" and they are shown. Components 4, 8 and 9 are emptied
              // on every change.
              boolean isAltriSoggetti = 
              ((RadioPanel) flowSteps[currentStep].getEditPane().getComponent(1)).getValore().equals("A");
              ((LabelComponent) flowSteps[currentStep].getEditPane().getComponent(6)).setText(
              isAltriSoggetti? "Denominazione" : "Cognome");
              flowSteps[currentStep].getEditPane().getComponent(7).setVisible(!isAltriSoggetti);
              flowSteps[currentStep].getEditPane().getComponent(9).setVisible(!isAltriSoggetti);
              //Se viene spuntato un'alternativa devo resettare i campi dell'altra
              ((FilterInputField) flowSteps[currentStep].getEditPane().getComponent(4)).setValore("");
              ((FilterInputField) flowSteps[currentStep].getEditPane().getComponent(8)).setValore("");
              ((FilterInputField) flowSteps[currentStep].getEditPane().getComponent(9)).setValore("");
              flowSteps[currentStep].getEditPane().validate();
         }
         else {
             super.itemStateChanged(e);
         }
     }
     
     /**
      * Every step is built, whatever its condition says.
      */
     protected boolean stepToBuild(String condition) {
      return true;
    }
}
