/*
 * Trace specifications for IRI09, overriding only how the personal A value is picked from record
 * B.
 */
package zallavo.IDAC.structIRI;

import zallavo.IDAC.struct.SpecificheTracciato;
import zallavo.IDTE.resources.RecordParser;

/**
 * 
 * @see <a href="SpecificheTracciato.html">SpecificheTracciato</a>
 */
public class SpecificheIRI09 extends SpecificheTracciato {  
      
    protected String getValoreAPersonale(RecordParser recordB) {
        String codCarica;

        codCarica = recordB.prendiValore(26);
        
        // Field 26 must parse as an int, or NumberFormatException is thrown; codes 2 and 7 (for
        // example "07") take field 25, and every other code takes field 2.
        int codice = Integer.parseInt(codCarica);
        boolean codCarica27 = (codice == 2 || codice == 7);

        if (codCarica27) {
            return recordB.prendiValore(25);
        }

        return recordB.prendiValore(2);
    }  
}
