/*
 * Adapts the shared main window to the IRI model, with its own controller, File menu layout, help
 * label and intermediary profile handling. The factory is registered in main before startApp, and
 * initializeController builds the controller from it. setMenuState relies on the item positions
 * laid out by createMenuFile. Slot 1 of persistentData holds the intermediary profile: showProfilo
 * writes it, and both setMenuState and actionPerformed read it back.
 */
package zallavo.IDAC.guiIRI;

import zallavo.IDAC.gui.AccFileListDialog;
import zallavo.IDAC.gui.DatiIntermediarioDialog;
import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.gui.RepArchiviDialog;
import zallavo.IDAC.gui.UIFactory;
import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.Controller;
import zallavo.IDAC.struct.MainWinWrapper;
import zallavo.IDAC.struct.ProfiloIntermediario;
import zallavo.IDAC.struct.SpecificheTracciato;
import zallavo.IDAC.structIRI.ControllerIRI09;
import zallavo.IDAC.structIRI.FactoryIRI09;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JMenu;

public class MainWinIRI09 extends MainWin {
	
    
    public static void main(String[] args) {
        
        // The factory is set before startApp so that anything startApp builds through
        // MainWinWrapper already uses the IRI variant.
        MainWinWrapper.setFactory(new FactoryIRI09());
     
        startApp(args);
    }

    protected void initializeController() {
        controller = new ControllerIRI09(container, App.isModUnico[Controller.selectedModello]);
    }

    /**
     * Builds the label for the section help item, which is item 2 of the help menu. The section
     * name is added only while that item is enabled. For "AN" the result is "Istruzioni Quadro
     * Dati Anagrafici", and any other code is appended as it stands.
     */
    protected String getQuadroHelpText() {
        String istrText = "Istruzioni Quadro ";
           if (getMenuAiuto().getItem(2).isEnabled()) {
               String quadro = App.getCurrentNode().getQuadro().getValue();
               if (quadro.equals("AN")) quadro = "Dati Anagrafici";
               else if (quadro.equals("RI")) quadro = "RI";
               else if (quadro.equals("BB")) {
                   // Section "BB" turns the help item off and adds no name, so the label stays
                   // "Istruzioni Quadro ".
                   getMenuAiuto().getItem(2).setEnabled(false);
                   quadro = "";
               }
               istrText += quadro;
           }
           return istrText;
    }

    public void showStateChangedMessage() {
      if (stateMessage.length() > 0) {
          // The last two characters of the collected message are dropped before "Riepilogo" is
          // appended. The message is then cleared so the same text is not shown twice.
          stateMessage = stateMessage.substring(0, stateMessage.length() - 2) + "Riepilogo";
          showMsgDialog(stateMessage, "Attenzione");
          stateMessage = "";
    }
    }
    
   
    public void opApriDichiarazione(String dichPathName){
        // Clears the controller's selection before the shared open logic runs.
        App.getController().setSelected(false);
        super.opApriDichiarazione(dichPathName);
    }
    
    public void opNuovaDichiarazione() {
        App.getController().setSelected(false);
        super.opNuovaDichiarazione();
    }
    
    protected JMenu createMenuFile() {
        JMenu menu = createMenu("File", 'f');

        // Item positions here fix the indices used by setMenuState. They are 0 Nuova, 1 separator,
        // 2 Apri, 3 Importa (only when import is on), then Salva, Salva con nome, separator,
        // Stampa, separator, Chiudi, the Archivio multiplo submenu, separator and Esci.
        addNewMenuItem(menu, "Nuov"+tipoDocumento()[5], "NuovaDich", this, 113);
        menu.add(UIFactory.getMenuSeparator());
        addNewMenuItem(menu, "Apri " + App.TIPO_DOCUMENTO[Controller.selectedModello], "ApriDich", this, 114);
        if (App.importEnabled){
            addNewMenuItem(menu, ("Importa 20"+ SpecificheTracciato.ANNO), "ImportaDich1", this);
        }
        addNewMenuItem(menu, "Salva " + App.TIPO_DOCUMENTO[Controller.selectedModello], "SalvaDich", this, 115);
        addNewMenuItem(menu, "Salva con nome...", "SalvaDichNome", this);
        menu.add(UIFactory.getMenuSeparator());
        addNewMenuItem(menu, "Stampa " + App.TIPO_DOCUMENTO[Controller.selectedModello], "StampaDich", this);
        menu.add(UIFactory.getMenuSeparator());
        addNewMenuItem(menu, "Chiudi " + App.TIPO_DOCUMENTO[Controller.selectedModello], "Chiudi", this);

        JMenu menuA = new JMenu("Archivio multiplo");
        addNewMenuItem(menuA, "Crea nuovo archivio", "AccFiles", this);
        addNewMenuItem(menuA, "Stampa report", "StampaRep", this);
        menu.add(menuA);
        menu.add(UIFactory.getMenuSeparator());
        addNewMenuItem(menu, "Esci", "Esci", this);

        return menu;
}
    
    /**
     * Each bit of stateMask turns on a group of items. 1 is new/open/import, 2 is save, 4 is
     * close, 8 is print, 0x10 is archive and exit, 0x20 is section help, 0x40 is profile and 0x80
     * is settings item 3. menuShift moves every later index by one when the Importa item exists,
     * so with import on, Esci is item 12.
     */
    protected void setMenuState(int stateMask) {
        final int FILE = 0;
        int menuShift = 0;

        menuBar.getMenu(FILE).getItem(0).setEnabled((stateMask & 1) != 0); //Nuova dichiarazione
        menuBar.getMenu(FILE).getItem(2).setEnabled((stateMask & 1) != 0); //Apri dichiarazione
        if (App.importEnabled) {
            menuBar.getMenu(FILE).getItem(3).setEnabled((stateMask & 1) != 0); //Importa dichiarazione
            menuShift++;
        }
        menuBar.getMenu(FILE).getItem(3 + menuShift).setEnabled((stateMask & 2) != 0); //Salva dichiarazione
        menuBar.getMenu(FILE).getItem(4 + menuShift).setEnabled((stateMask & 2) != 0); //Salva con nome
        menuBar.getMenu(FILE).getItem(6 + menuShift).setEnabled((stateMask & 8) != 0); //Stampa dichiarazione
        menuBar.getMenu(FILE).getItem(8 + menuShift).setEnabled((stateMask & 4) != 0); //Chiudi
        ProfiloIntermediario pi = (ProfiloIntermediario) persistentData.elementAt(1);
        // The Archivio multiplo submenu also needs a saved profile whose supplier type is "10" or
        // "13". Without a profile it stays disabled.
        menuBar.getMenu(FILE).getItem(9 + menuShift).setEnabled((stateMask & 0x10) != 0 && pi != null && (pi.tipoFornitore.equals("10") || pi.tipoFornitore.equals("13")));

        menuBar.getMenu(FILE).getItem(11 + menuShift).setEnabled((stateMask & 0x10) != 0); //Esci

        getMenuImpostazioni().getItem(3).setEnabled((stateMask & 0x80) != 0);
        if (App.profiloEnabled) {
            getProfiloMenuItem().setEnabled((stateMask & 0x40) != 0);
        }
        getMenuAiuto().getItem(2).setEnabled((stateMask & 0x20) != 0); //Guida quadro

    }

    
    public void actionPerformed(ActionEvent e) {
        // The parent handles the shared commands first. Only the two multiple-archive commands are
        // handled here.
        super.actionPerformed(e);

        String action = e.getActionCommand();
        ProfiloIntermediario pi = (ProfiloIntermediario) persistentData.elementAt(1);

        // The archive dialog gets the tax code and supplier type of the profile stored in slot 1.
        if (action.equals("AccFiles")) new AccFileListDialog(App.getWindow(),"Crea archivio multiplo da inviare", pi.cf, pi.tipoFornitore);
        else if (action.equals("StampaRep")) {
                RepArchiviDialog rep = new RepArchiviDialog(this,0,"Stampe"+File.separator+"Report"+File.separator);
                rep.showAndGetFileName();
        }

    }

    /**
     * Returns true when the user cancelled the dialog. The profile and the office-supplier flag
     * are replaced only on confirm, and that flag is true for supplier type "13". Menus and the
     * window title are refreshed in both cases.
     */
    protected boolean showProfilo(int [] listaIntermediari, boolean wiz) {
        DatiIntermediarioDialog did = new DatiIntermediarioDialog(listaIntermediari, wiz);
        if (!did.isAnnullato){
            persistentData.setElementAt(did.getProfiloIntermediario(), 1);
            userOptions.flagFornitoreUfficio = did.getProfiloIntermediario().tipoFornitore.equals("13");
        }
        updateMenuItems();
        App.getWindow().setTitle(App.TITLE + App.getWindow().getTitleProfilo());

        return did.isAnnullato;
    }
    
}
