/*
 * PDF printing for the IRI form. It defines an empty heading step and places the spaced fiscal
 * code and module number on page types 3 and 4. It also builds the ordered list of quadri to
 * print. createQuadriList puts the anagraphic data first. Next come the existing modules of each
 * per-quadro entry, then, module by module, the per-module entries, where the two VL sections are
 * checked as VL.
 */
package zallavo.IDAC.structIRI;

import zallavo.IDAC.print.VectorQuadri;
import zallavo.IDAC.struct.StampaFactory;
import zallavo.IDAC.struct.StampaPDF;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

/**
 * Classe concreta per la Stampa PDF del modello IRI.
 * 
 * @see <a href="StampaPDF.html">StampaPDF</a>
 */
public class StampaPDFIRI extends StampaPDF {
   
    /**
     * No heading data is printed for this form.
     */
    protected void datiIntestazione(RecordParser recB) {}
    
    /**
     * Stampa il CF e il numero del modulo
     */    
    protected void stampaCFeNumeroModulo(String prot, int maxM, String cf, int pComun, RecordParser recordB, int topPage, int pagina, int diPagine) {
        String n_m, c_f;
        StringBuffer sbuf = new StringBuffer();        
        
        c_f = "";
        // Each character is followed by a space to spread it over the printed boxes, for example
        // "AB1" becomes "A B 1 ".
        for (int i=0; i<cf.length(); i++) {
            c_f += cf.charAt(i) + " ";
        }
        
        n_m = "";
        // The module count is formatted by Util.formNum(2, maxM) and spaced the same way.
        String nm = Util.formNum(2, maxM);
        for (int i=0; i<nm.length(); i++) {
            n_m += nm.charAt(i) + " ";
        }                
            
        // valorizza CF e numero modulo
        if (topPage == 3) {
            // Page type 3 gets the fiscal code at (335, 772) and the module number at (539, 736);
            // type 4 gets only the code at (335, 784); other types print nothing.
            printManager.printText(pagina, 335.0F, 772, c_f, 12);
            printManager.printText(pagina, 539.0F, 736, n_m, 12);        
        } else if (topPage == 4) {        
            printManager.printText(pagina, 335.0F, 784, c_f, 12);
        }
    }      
    
    protected VectorQuadri createQuadriList(Dichiarazione dic) {
        StampaFactory sf = new StampaFactory();
        sf.setGruppi(gruppiTxT);
        sf.setGruppiPer(keyGruppiTxt);
        // Anagraphic data is added first, as module 1, so it leads the print order.
        sf.addQuadriStampa("AN", "DatiAnagrafici", 1);
        
        for (int y = 0; y < quadriPerQuadro.length; y++) {
            String quadro = quadriPerQuadro[y];
            // Every module from 1 to the quadro's maximum is added only if it exists, with the
            // module number formatted by Util.formNum(8, i).
            int maxModuli = dic.maxModuliDaQuadro(quadro);

            for (int i=1; i<=maxModuli; i++) {
                if (dic.esisteQuadroModulo(quadro, Util.formNum(8, i))) {
                    sf.addQuadriStampa(quadro, quadro, i);
                }
            }        
        }
                
        // The order is module-major: all per-module quadri of module 1 come before those of module
        // 2.
        int maxModuli = dic.maxModuli();
        for (int i = 1; i <= maxModuli; i++) { 
            boolean flagVLSez2 = false;
            for (int y = 0; y < quadriPerModulo.length; y++) { 
                // Once any quadro of this module exists, the flag makes later VL entries be added
                // without an existence check. For example, with {"XX","VLsez1"} and only XX
                // present, VLsez1 is still added.
                String quadro = quadriPerModulo[y].equals("VLsez1") || quadriPerModulo[y].equals("VLsez2") ? "VL" : quadriPerModulo[y];
                if (quadro.equals("VL") && flagVLSez2){ 
                    sf.addQuadriStampa(quadriPerModulo[y], quadriPerModulo[y], i);
                } else if (dic.esisteQuadroModulo(quadro, Util.formNum(8, i))) { 
                    sf.addQuadriStampa(quadriPerModulo[y], quadriPerModulo[y], i);
                    flagVLSez2 = true;
                }
            }
        }
        
        // The list is written to standard output before it is returned.
        System.out.println("VECT="+sf.quadri);
        return sf.quadri;        
    }    
}
