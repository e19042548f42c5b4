package zallavo.IDAC;

import static org.junit.Assert.*;
import static zallavo.IDAC.Gui.*;

import zallavo.IDAC.gui.*;
import zallavo.IDAC.struct.*;
import zallavo.IDAC.swingset.*;
import zallavo.IDTE.resources.RecordParser;
import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.swing.*;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.*;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IstanzaTest {

	static RecordParser b() {
		return App.getController().getRecordB();
	}

	static String ri(String campo) {
		// Reads a field of module 00000001 of quadro RI; if that module is missing, this throws
		// NullPointerException.
		return App.getController().dichiarazione.getModulo("RI", "00000001").get(campo);
	}

	static boolean attivo(int i) {
		return App.getWindow().menuBar.getMenu(0).getItem(i).isEnabled();
	}

	static String ultimo() {
		return messaggi.get(messaggi.size() - 1);
	}

	@Test
	public void a_avvio() throws Exception {
		assertEquals("Istanza IRI09", avvia().getTitle());
		assertTrue(attivo(0) && attivo(2) && attivo(3) && attivo(12));
		assertFalse(attivo(4) || attivo(5) || attivo(7) || attivo(9) || attivo(10));
	}

	@Test
	public void b_procedura() throws Exception {
		avvia();
		// The fiscal code matches ROSSI and MARIO: the surname gives consonants RSS, and the
		// name's consonants MR plus the vowel A give MRA.
		nuovaIstanza("P", "RSSMRA85T10H501O", "ROSSI", "MARIO", "09031012345612345", "000123");
		// Sex M and day 10 agree with CF, since day 10 is not above 40, and month 12 comes from
		// the letter T.
		String atteso = "[B, RSSMRA85T10H501O, 09031012345612345, 000123, 1, ROSSI, MARIO, M, 10121985, ROMA, RM, ]";
		String[] v = new String[12];
		for (int i = 0; i < 12; i++) v[i] = b().prendiValore(new int[] {1, 2, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19}[i]);
		assertEquals(atteso, java.util.Arrays.toString(v));
		assertEquals("AN", nodo(0).getQuadro().getValue());
		assertTrue(attivo(4) && !attivo(0));
		avvia();
		// An 11-digit partita IVA with the valid check digit 7 plus a denominazione; afterwards
		// field 13 stays empty and field 19 holds the name.
		nuovaIstanza("A", "01234567897", "ALFA SRL", "");
		assertEquals("ALFA SRL|", b().prendiValore(19) + "|" + b().prendiValore(13));
	}

	@Test
	public void c_controlliProcedura() throws Exception {
		avvia();
		JDialog d = procedura();
		// Each case fills the first step and presses Avanti, and the step must stay open with the
		// matching message. The cases are: no type, wrong check letter X, surname BIANCHI whose
		// consonants BNC differ from RSS, and a 16-character code given with type A.
		String[][] casi = {{null, ""}, {null, "P", null, null, "RSSMRA85T10H501X"},
			{null, "P", null, null, "RSSMRA85T10H501O", null, null, null, "BIANCHI", "MARIO"},
			{null, "A", null, null, "RSSMRA85T10H501O", null, null, null, "ALFA"}};
		String[] attesi = {"Selezionare la tipologia del richiedente!", "Codice fiscale errato!",
			"Il codice fiscale non corrisponde al cognome!", "Codice fiscale non consentito per Altri Soggetti!"};
		for (int i = 0; i < casi.length; i++) {
			passo(d, "Avanti", casi[i]);
			assertTrue(ultimo(), ultimo().endsWith(attesi[i]));
		}
		passo(d, "Avanti", null, "P", null, null, "RSSMRA85T10H501O", null, null, null, "ROSSI", "MARIO");
		// A protocol of only 16 digits must be refused on this step.
		passo(d, "Avanti", null, "1", null, null, null, "0903101234561234", null, "000123");
		assertTrue(ultimo().endsWith("Il numero di protocollo indicato non è corretto"));
		premi(d, "Annulla");
		edt(() -> { });
		// Annulla closes the dialog without endWizard, so no declaration is created.
		assertNull(App.getWindow().savedData);
	}

	@Test
	public void d_quadri() throws Exception {
		avvia();
		nuovaIstanza("P", "RSSMRA85T10H501O", "ROSSI", "MARIO");
		// Fills quadro RI on node 1, then goes back to node 0 to check which anagrafica fields are
		// shown for a person.
		compila(1, "RI001001", "2008", "RI001002", "1000");
		edt(() -> App.getController().setCurrentNode(nodo(0)));
		assertTrue(((Component) campo("13")).isVisible());
		assertFalse(((Component) campo("19")).isVisible() || ((Component) campo("10")).isVisible());
		edt(() -> App.getWindow().getMenuAiuto().getItem(2).doClick());
		assertEquals("Istruzioni Quadro Dati Anagrafici: Indicare", ultimo().substring(0, 43));
		edt(() -> App.getWindow().getMenuImpostazioni().getItem(3).doClick());
		// The background after Impostazioni item 3 must equal UIManager's Panel.background;
		// Color.equals compares RGB, so a copied plain Color like SetManager's passes.
		assertEquals(UIManager.getColor("Panel.background"), App.getWindow().container.getBackground());
		edt(() -> campo("13").setValore("VERDI"));
		premi(App.getWindow().container, "OK");
		// OK on the anagrafica stores VERDI in field 13 of record B and leaves RI unchanged.
		assertEquals("VERDI 1000", b().prendiValore(13) + " " + ri("RI001002"));
		// Changing the anagrafica marks quadro RI as not valid and asks for it to be confirmed
		// again.
		assertFalse(nodo(1).getQuadro().isValido());
		assertTrue(ultimo(), ultimo().endsWith("Confermare poi il quadro di Riepilogo"));
		edt(() -> {
			App.getController().setCurrentNode(nodo(1));
			campo("RI001004").setValore("1");
		});
		// Setting RI001004 disables RI001005, and clearing RI001004 enables it again.
		assertFalse(((Component) campo("RI001005")).isEnabled());
		edt(() -> campo("RI001004").setValore(""));
		assertTrue(((Component) campo("RI001005")).isEnabled());
		edt(() -> campo("RI001002").setValore("5"));
		premi(App.getWindow().container, "Annulla");
		// Annulla discards the unsaved 5 and keeps the stored 1000.
		assertEquals("1000", ri("RI001002"));
	}

	@Test
	public void f_sezioniTelematicoEImporta() throws Exception {
		avvia();
		nuovaIstanza("A", "01234567897", "ALFA SRL", "");
		Controller c = App.getController();
		// With type A only the non-person sections apply; the protocol and intermediary sections
		// need field 10 and a profile.
		assertTrue(c.evalFormSection("SoloPersoneNonFisiche") && !c.evalFormSection("SoloPersoneFisiche"));
		assertFalse(c.evalFormSection("Protocollo") || c.evalFormSection("SoloIntermediario"));
		c.recordB.impostaValore("09031012345612345", 10);
		App.getWindow().persistentData.set(1, new ProfiloIntermediario("01234567897", "10"));
		assertTrue(c.evalFormSection("Protocollo") && c.evalFormSection("SoloIntermediario"));
		App.getWindow().persistentData.set(1, null);
		c.recordB.impostaValore("", 10);
		compila(0, "25", "RSSMRA85T10H501O", "26", "2");
		compila(1, "RI001001", "2008", "RI001002", "1500");
		File f = new File(dir + "Telematici/01234567897.IRI");
		// A directory at the output path makes the write fail: an error is shown and the top node
		// is left current.
		assertTrue(f.mkdirs());
		compila(-1);
		assertTrue(ultimo().startsWith("Errore") && App.getController().isTopNode());
		f.delete();
		// With the path free, confirming the root writes the telematic file: header A, record B,
		// one D record for RI and trailer Z.
		compila(-1);
		List<String> r = Files.readAllLines(f.toPath());
		assertEquals(4, r.size());
		assertTrue(r.get(0).startsWith("A") && r.get(0).contains("IRI0901RSSMRA85T10H501O"));
		assertTrue(r.get(1).startsWith("B01234567897     00000001"));
		assertTrue(r.get(2).startsWith("D01234567897     00000001RI001001"));
		assertTrue(r.get(3).startsWith("Z000000001000000001"));
		assertTrue(ultimo().contains("via internet"));
		// After field 26 is set to 1, the header holds the applicant's own code in place of the
		// code entered in field 25.
		compila(0, "26", "1");
		compila(-1);
		assertTrue(Files.readAllLines(f.toPath()).get(0).contains("IRI090101234567897"));
		avvia();
		edt(() -> App.getWindow().opImportaDichiarazione(f.getPath()));
		assertEquals("ALFA SRL 1500", b().prendiValore(19) + " " + ri("RI001002"));
	}

	@Test
	public void g_salvaEApri() throws Exception {
		avvia();
		nuovaIstanza("P", "RSSMRA85T10H501O", "ROSSI", "MARIO");
		compila(1, "RI001002", "700");
		edt(() -> App.getWindow().salvaDichiarazione(dir + "rossi"));
		avvia();
		edt(() -> App.getWindow().opApriDichiarazione(dir + "rossi"));
		assertEquals("ROSSI 700", b().prendiValore(13) + " " + ri("RI001002"));
		avvia();
		// A file that is not a saved declaration opens nothing and shows an error.
		edt(() -> App.getWindow().opApriDichiarazione(dir + "IRI09/comuni.txt"));
		assertNull(App.getWindow().savedData);
		assertTrue(ultimo().contains("non contiene"));
	}

	@Test
	public void h_stampa() throws Exception {
		avvia();
		nuovaIstanza("P", "RSSMRA85T10H501O", "ROSSI", "MARIO");
		// Adds a second RI module, so nodes 1 and 2 are its two modules.
		edt(() -> App.getWindow().aggiungiModulo(nodo(1).getQuadro()));
		compila(1, "RI001002", "100");
		compila(2, "RI001002", "200");
		edt(() -> App.getWindow().menuBar.getMenu(0).getItem(7).doClick());
		// Menu item 7 prints to Stampe/<codice fiscale>.pdf; in the extracted text the code
		// appears with a space between its characters.
		try (PDDocument doc = Loader.loadPDF(new File(dir + "Stampe/RSSMRA85T10H501O.pdf"))) {
			assertEquals(4, doc.getNumberOfPages());
			String t = new PDFTextStripper().getText(doc);
			assertTrue(t.contains("R S S M R A 8 5 T 1 0 H 5 0 1 O") && t.contains("0 2") && t.contains("ROSSI"));
		}
	}

	@Test
	public void i_profiloArchivioReport() throws Exception {
		// Two complete instances, each confirmed from the root, provide the telematic files for
		// the archive.
		for (String cf : new String[] {"RSSMRA85T10H501O", "BNCNNA75C45F205O"}) {
			avvia();
			nuovaIstanza("P", cf, cf.startsWith("R") ? "ROSSI" : "BIANCHI", cf.startsWith("R") ? "MARIO" : "ANNA");
			compila(1, "RI001002", "5");
			compila(-1);
		}
		avvia();
		SwingUtilities.invokeLater(() -> App.getWindow().getProfiloMenuItem().doClick());
		DatiIntermediarioDialog d = dialogo(DatiIntermediarioDialog.class);
		// First an invalid code, then a valid partita IVA; the first must be refused with a
		// message before the second is accepted.
		for (String cf : new String[] {"0123456789X", "01234567897"}) {
			edt(() -> {
				trova(d, JComboBox.class, 0).setSelectedItem("10");
				trova(d, FilterInputField.class, 0).setValore(cf);
			});
			premi(d, "OK");
		}
		edt(() -> { });
		assertTrue(messaggi.get(0).endsWith("Codice fiscale errato!"));
		assertTrue(App.getWindow().getTitle().endsWith("10 01234567897") && attivo(10));
		JMenu archivio = (JMenu) App.getWindow().menuBar.getMenu(0).getItem(10);
		SwingUtilities.invokeLater(() -> archivio.getItem(0).doClick());
		AccFileListDialog a = dialogo(AccFileListDialog.class);
		// Selects two entries, so the archive has six lines: the header, B and D for each
		// declaration, and a trailer with count 2.
		edt(() -> trova(a, JList.class, 0).setSelectionInterval(1, 2));
		premi(a, "Crea archivio");
		File[] arc = new File(dir + "Telematici").listFiles((x, n) -> n.startsWith("ARC"));
		List<String> r = Files.readAllLines(arc[0].toPath());
		assertEquals(6, r.size());
		assertTrue(r.get(0).contains("IRI091001234567897") && r.get(5).startsWith("Z000000002000000002"));
		SwingUtilities.invokeLater(() -> archivio.getItem(1).doClick());
		RepArchiviDialog rep = dialogo(RepArchiviDialog.class);
		edt(() -> trova(rep, JList.class, 0).setSelectedIndex(0));
		premi(rep, "Stampa");
		edt(() -> { });
		assertTrue(new File(dir + "Stampe/" + arc[0].getName().replace(".IRI", ".pdf")).exists());
		App.getWindow().persistentData.set(1, null);
	}
}
