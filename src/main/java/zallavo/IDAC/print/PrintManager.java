package zallavo.IDAC.print;

import java.io.*;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.*;

/**
 * Documento PDF in formato A4: testi scritti per pagina alle coordinate in punti.
 */
public class PrintManager {

	private static final int RIGHE = 50, COLONNE = 95;
	private final PDDocument doc = new PDDocument();
	private final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

	/** Aggiunge una pagina e ne restituisce l'indice. */
	public int nuovaPagina() {
		doc.addPage(new PDPage(PDRectangle.A4));
		return doc.getNumberOfPages() - 1;
	}

	public void printText(int page, float x, float y, String text, float size) {
		try (PDPageContentStream cs = new PDPageContentStream(doc, doc.getPage(page), PDPageContentStream.AppendMode.APPEND, true)) {
			cs.beginText();
			cs.setFont(font, size);
			cs.newLineAtOffset(x, y);
			cs.showText(text.replace('\t', ' '));
			cs.endText();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Scrive il testo su pagine nuove, andando a capo tra le parole. */
	public void printParagrafo(String testo) {
		int page = nuovaPagina(), riga = 0;
		for (String linea : testo.split("\n", -1)) {
			do {
				int fine = linea.length() <= COLONNE ? linea.length() : Math.max(linea.lastIndexOf(' ', COLONNE), 1);
				if (riga == RIGHE) {
					page = nuovaPagina();
					riga = 0;
				}
				printText(page, 40, 800 - 15 * riga++, linea.substring(0, fine), 10);
				linea = linea.substring(fine).trim();
			} while (linea.length() > 0);
		}
	}

	public void salva(File file) throws IOException {
		file.getParentFile().mkdirs();
		doc.save(file);
		doc.close();
	}
}
