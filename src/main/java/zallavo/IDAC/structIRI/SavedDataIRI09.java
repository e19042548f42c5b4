/*
 * Saved-data type for IRI09; it adds nothing and passes the declaration and record B straight to
 * SavedData.
 */
package zallavo.IDAC.structIRI;

import zallavo.IDAC.struct.SavedData;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * 
 * @see <a href="SavedData.html">SavedData</a>
 */

public class SavedDataIRI09 extends SavedData {

   public SavedDataIRI09(Dichiarazione dichiarazione, RecordParser recordB) {
       super(dichiarazione, recordB);       
   }
}
