/*
 * Checks fiscal code and partita IVA validation, the CF readers on a woman's code and a man's
 * code, and the protocol length rule. It also checks that RecordParser round-trips a line and that
 * its clones are independent.
 */
package zallavo.IDTE.generale2009;

import static org.junit.Assert.*;

import org.junit.Test;

import zallavo.IDTE.modIRI.ModelloIRI09;
import zallavo.IDTE.resources.RecordParser;

public class CodiciTest {

	@Test
	public void codiciFiscaliEProtocollo() {
		assertTrue(Util.controlloCF("RSSMRA85T10H501O"));
		assertTrue(Util.controlloCF("BNCNNA75C45F205O"));
		assertFalse(Util.controlloCF("RSSMRA85T10H501X"));
		// Same digits as the valid partita IVA below, but ending in 0 instead of the check digit
		// 7.
		assertFalse(Util.controlloCF("01234567890"));
		assertTrue(Util.controlloCF("01234567897"));

		String f = "BNCNNA75C45F205O";
		// Day 45 is above 40, so the code is a woman's and the day is 05; C is at index 2 in MESI,
		// so the month is 03.
		assertEquals("05", CF.getGiorno(f));
		assertEquals("03", CF.getMese(f));
		assertEquals("75", CF.getAnno(f));
		assertEquals("F", CF.getSesso(f));
		assertEquals("F205", CF.getCodiceCatastale(f));
		String m = "RSSMRA85T10H501O";
		assertEquals("M", CF.getSesso(m));
		assertEquals("10", CF.getGiorno(m));
		assertEquals("12", CF.getMese(m));

		assertTrue(ModelloIRI09.controlloProtocolloRinuncia("09031012345612345"));
		assertFalse(ModelloIRI09.controlloProtocolloRinuncia("0903101234561234"));
		assertFalse(ModelloIRI09.controlloProtocolloRinuncia("0903101234561234A"));
	}

	@Test
	public void recordAndataRitornoEClone() {
		int[] lun = {3, 5, 2, 4};
		RecordParser r = new RecordParser(lun);
		r.impostaValore("AB", 1);
		r.impostaValore("CIAO", 2);
		r.impostaValore("7", 4);
		String riga = r.toRecord();
		assertEquals(14, riga.length());

		RecordParser letto = new RecordParser(lun);
		letto.fromRecord(riga);
		for (int i = 1; i <= lun.length; i++) {
			assertEquals(r.prendiValore(i), letto.prendiValore(i));
		}

		RecordParser copia = (RecordParser) r.clone();
		copia.impostaValore("XYZ", 1);
		// The clone has its own values array, so changing it leaves r as it was.
		assertEquals("AB", r.prendiValore(1));
		assertEquals("XYZ", copia.prendiValore(1));
	}
}
