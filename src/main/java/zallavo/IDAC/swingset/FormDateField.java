package zallavo.IDAC.swingset;

import zallavo.IDAC.gui.LightBorder;
import zallavo.IDAC.struct.DataField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;

/**
 *  Sono dei componenti suddivisi nei campi <I>Giorno,Mese,Anno</I>.
 * Nelle maschere attuali di input dell'Applicazione Software, 
 * sono utilizzate per immettere le date.
 * 
 * @see <a href="SetManager.html">SetManager</a>
 */
public class FormDateField extends DateField implements DataField {

    private static final long serialVersionUID = -8167086348855508204L;

    /**
     * The right inset pads the component beyond the visible date area. The visible width is
     * charPos[last] + charPos[1] + 1, or 1 when charPos is null. Example: 60 + 10 + 1 = 71, so a
     * 100-px wide component gets a right inset of 29; anything narrower than 71 gets 1.
     */
    class DateLightBorder extends LightBorder {

        private static final long serialVersionUID = 8822903165915718455L;

        public DateLightBorder(boolean raised) {
            super(raised);
        }

        public Insets getBorderInsets(Component c) {
            int vpw;                    // larghezza dell'area visibile

            vpw = charPos != null ? charPos[value.length-1] + charPos[1] + 1 : 1;
            return new Insets(1, 1, 1, c.getSize().width<vpw ? 1 : c.getSize().width-vpw);
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            int viewWidth;              // larghezza dell'area visibile

            // The area to the right of the visible width is filled with bg, or with the form face
            // when bg is null. The 3D frame only covers the visible part.
            g.setColor(bg == null ? SwingSet.getCurrentSetManager().getFormFace() : bg);
            viewWidth = charPos != null ? charPos[value.length-1] + charPos[1] + 1 : 1;
            g.fillRect(Math.min(width,viewWidth), y, width-Math.min(width,viewWidth), height);
            g.draw3DRect(x, y, Math.min(width-1,viewWidth), height-1, raised);
        }
    }

    /**
     * Unlike DateLightBorder, this border requires charPos to be non-null.
     */
    class DateLabelBorder extends LabelBorder {

        private static final long serialVersionUID = 4555927517192134670L;

        public DateLabelBorder(String title, Color titlecolor, Component c) {
            super(title, titlecolor, c, false);
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            int cursor;                 // pos. carattere attuale

            g.setFont(c.getFont());
            FontMetrics fm = c.getFontMetrics(c.getFont());
            titleWidth = fm.stringWidth(title);
            titleAscent = fm.getAscent();
            titleDescent = fm.getDescent();
            g.setColor(SwingSet.getCurrentSetManager().getFormFace());
            g.fillRect(0, 0, width, titleAscent + titleDescent + 3);
            g.setColor(titlecolor);
            g.drawString(title, 0, titleAscent - 2);
            g.setFont(smallFont);
            cursor = 0;
            if (hasDay()) {
                g.drawString("giorno", 0, getLabelHeight() - 1);
                // The month label moves two character positions to the right when a day is shown;
                // the year label sits two positions after the month.
                cursor += 2;
            }
            g.drawString("mese", charPos[cursor], getLabelHeight() - 1);
            if (hasYear()) {
                g.drawString("anno", charPos[cursor+2], getLabelHeight() - 1);
            }
        };
    }
    

    private boolean numeric = true;
    private boolean confirmed = false;
    private Color originalBackground;
    private boolean acceptZero = false;

    private static final Font smallFont = new Font("Dialog", Font.PLAIN, 7);

    /**
     * @param code               nome simbolico del campo
     * @param descr              etichetta del campo
     * @param fff                non usato
     * @param fff2               non usato
     * @param fieldsGMAtoShow    visualizzazione di Giorno, Mese, Anno (una delle 
     *                            combinazioni possibili di lettere G,M,A, oppure 
     *                            D4 per giorno e mese senza anno)
     * @param fixedAnno          anno fisso della data, o vuoto nel caso normale
     * @param noBorder           specifica se il campo e' senza etichetta
     */
    public FormDateField(String code, String descr, int fff, int fff2, String fieldsGMAtoShow,
                          String fixedAnno, boolean noBorder) {
        // fff and fff2 are ignored.
        this(code, descr, fieldsGMAtoShow, fixedAnno, noBorder);
    }

    public FormDateField(String code, String descr, String fieldsGMAtoShow, 
            String fixedAnno, boolean noBorder) {
        // Zero is not accepted by default.
        this(code, descr, fieldsGMAtoShow, fixedAnno, noBorder, false);
    }

    public FormDateField(String code, String descr, String fieldsGMAtoShow,
            String fixedAnno, boolean noBorder, boolean acceptZero) {
        super();
        this.acceptZero = acceptZero;

        // Letters are matched case-insensitively. 'G' adds 1 and 'A' adds 2, e.g. "GMA" gives 3,
        // "MA" gives 2 and "GM" gives 1. "D4" gives 1 with includeYear false; it is checked only
        // when no 'A' is present.
        valueMask = 0;
        includeYear = true;
        if (fieldsGMAtoShow.toUpperCase().indexOf("G") != -1) 
            valueMask = 1;
        if (fieldsGMAtoShow.toUpperCase().indexOf("A") != -1) 
            valueMask += 2;
        else if (fieldsGMAtoShow.equalsIgnoreCase("D4")) {
            valueMask = 1;
            includeYear = false;
        }

        // fixedAnno must not be null. A blank value leaves year as clearValue set it; a
        // non-numeric value sets it to 0.
        clearValue();
        try {
            if (fixedAnno.trim().length() > 0)
                year = Integer.parseInt(fixedAnno);
        } catch (NumberFormatException ex) {
            year = 0;
        }

        SetManager cset = SwingSet.getCurrentSetManager();
        setName(code);
        setFont(cset.getFormFont());
        setBackground(cset.getFieldBackground());
        if (noBorder) {
            setBorder(new DateLightBorder(false));
        } else {
            // The label border is the outer one and the light border sits inside it.
            setBorder(BorderFactory.createCompoundBorder(new DateLabelBorder(descr, getForeground(), this), new DateLightBorder(false)));
        }
    }

    /**
     * Viene lanciato alla perdita/acquisizione del focus
     * Cambia il colore di sfondo alla perdita/acquisizione del focus 
     * 
     * @param gained		specifica se il campo ha acquisito o perso il focus
     */
    protected void focusChanged(boolean gained) {
        // The background is saved on focus gain and restored on focus loss; a loss with no earlier
        // gain restores null.
        if (gained) {
            originalBackground = getBackground();
            setBackground(SwingSet.getCurrentSetManager().getFieldHighlight());
        } else {
            setBackground(originalBackground);
        }
    }


    /**
     * Restituisce il valore del campo
     * 
     * @return il valore del campo
     */
    public String getValore() {
        return getValue();
    }
    
    /**
     * Restituisce il colore dello sfondo del campo
     * 
     * @return il colore dello sfondo del campo
     */
    public Color getVisibleBackground() {
        SetManager cset = SwingSet.getCurrentSetManager();
        // A disabled field shows the form face colour instead of the field background.
        return isEnabled() ? cset.getFieldBackground(this) : cset.getFormFace();
    }

    /**
     * Restituisce la variabile del campo per determinare se i valori
     * sono implementabili in un intervallo numerico
     * 
     * @return il valore della variabile
     */
    public boolean isNumeric() {
        return numeric;
    }

    /**
     * Restituisce la variabile del campo per decidere se il valore inserito
     * sia ritenuto valido
     * 
     * @return il valore della variabile
     */
    public boolean isValueConfirmed() {
        return confirmed;
    }

    /**
     * Crea lo schema grafico per i separatori dei campi di una maschera
     * 
     * @param g			strumento per disegnare sullo schermo
     * @param brush		punto in cui disegnare la matita
     */
    public void paintSeparator(Graphics g, Point brush) {
        // A vertical line is drawn at the middle of the separator, from y=2 to the bottom of the
        // view.
        int middle = brush.x + getSeparatorWidth()/2;
        g.setColor(SwingSet.getCurrentSetManager().getFormFace().darker());
        g.drawLine(middle, 2, middle, getViewRect().height);
    }

    /**
     * Setta il valore del campo alla stringa che riceve in ingresso.
     * Se in ingresso riceve la stringa vuota, allora setta il valore del
     * campo a BLANK
     * 
     * @param newValue		nuovo valore del campo
     */
    public void setValore(String newValue) {
        // newValue must not be null. An empty string blanks the field; parse failures are only
        // logged and never propagated.
        if (newValue.length() == 0) setBlankValue();
        else  {
            try {
                setValue(newValue);
            }
            catch (Exception e) {
                e.printStackTrace();
                System.out.println("Formato data in input non valido.");
            }
        }
    }

    /**
     * Setta la variabile che decide se un valore immesso è da ritenersi valido
     * 
     * @param confirmed		specifica se il valore e' confermato
     */
    public void setValueConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        // Repaints so the confirmed state is shown at once.
        repaint();
    }

    /**
     * Verifica come è stata attivata la variabile accezione dello zero
     * 
     * @return il valore della variabile
     */
    public boolean isAcceptZero() {
        return acceptZero;
    }
    
    

}
