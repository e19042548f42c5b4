/*
 * Draws a form separator strip in one of three styles. Underline mode draws a centered title over
 * a thin line. A title that is literally "color" draws a plain colored bar. Any other title draws
 * an etched line with the title boxed over it near the left. The preferred height is one font line
 * plus the insets; the width is kept as the layout set it.
 */
package zallavo.IDAC.swingset;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Classe base per visualizzare i riquadri in ogni tipo di maschera.
 */
public class FormSection extends JComponent  {

    private static final long serialVersionUID = -2908725967960634541L;
    /**
     * Extra padding between the left edge of the title box and the title text.
     */
    private static final int TITLE_GAP = 3;
    private String title;
    private boolean underline;


    public FormSection() {
        this("", false);
    }

    public FormSection(String title) {
        this(title, false);
    }

    public FormSection(String title, boolean underline) {
        this.title = title;
        this.underline = underline;
        setFont(SwingSet.getCurrentSetManager().getFormFont());
    }

    public Dimension getPreferredSize() {
        Insets i = getInsets();

        // Returning the current width means the section never asks for a width of its own.
        return new Dimension(getWidth(), i.top + getFontMetrics(getFont()).getHeight() + i.bottom);
    }

    public void paint(Graphics g) {
        FontMetrics fm;
        int titleWidth, titleAscent, titleDescent;

        // se deve apparire un titolo sottolineato
        if (underline) {
            g.setFont(getFont());
            fm = getFontMetrics(getFont());
            titleWidth = fm.stringWidth(title);
            titleAscent = fm.getAscent();
            g.setColor(SwingSet.getCurrentSetManager().getFormShade());
            // A one-pixel line sits just below the baseline; the title is centered, clamped to x=0
            // when it is wider than the component.
            g.drawRect(0, titleAscent + 1, getWidth(), 1);
            g.setColor(Color.black);
            g.drawString(title, Math.max(0, (getWidth() - titleWidth)/2), titleAscent);
        }
        // se e' una linea colorata
        else if (title.equals("color")) {
            g.setColor(SwingSet.getCurrentSetManager().getFormShade());
            // A 2-pixel bar at mid-height, inset 3 on the left.
            g.fillRect(3, getHeight()/2, getWidth()-7, 2);
        }
        else {            
            g.setColor(SwingSet.getCurrentSetManager().getFormFace());
            g.draw3DRect(3, getHeight()/2, getWidth()-8, 1, false);
            g.setFont(getFont());
            fm = getFontMetrics(getFont());
            titleWidth = fm.stringWidth(title);
            titleAscent = fm.getAscent();
            titleDescent = fm.getDescent();
            if (title.length() > 0) {
                // The face color is still current, so this box hides the etched line behind the
                // title. The text is drawn at x=18 and vertically centered: for example, height
                // 20, ascent 12 and descent 3 give a baseline of (20+12-3)/2 = 14.
                g.fillRect(14, getHeight()/2, titleWidth+8, titleAscent+titleDescent);
                g.setColor(Color.black);
                g.drawString(title, 14 + TITLE_GAP + 1, (getHeight()+titleAscent-titleDescent)/2);
            }
        }
    }
}
