/*
 * Supplies the IRI09 main window and the relative init-file path, built with the platform
 * separator, for example IRI09/IRI09.ini.
 */
package zallavo.IDAC.structIRI;

import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.guiIRI.MainWinIRI09;
import zallavo.IDAC.struct.MainWinFactoryFunctor;

import java.io.File;

/**
 * Factory delle classi concrete del modello IRI09
 */
public class FactoryIRI09 implements MainWinFactoryFunctor {
    
    public MainWin makeInstance() {
        return new MainWinIRI09();
    }
    public String getInitFileName() { 
        return "IRI09" + File.separator + "IRI09.ini"; 
    }

}
