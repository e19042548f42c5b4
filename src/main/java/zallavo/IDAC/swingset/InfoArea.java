/*
 * Read-only variant of InputArea, with the same filtered text area but a pale yellow background
 * and editing switched off. The no-argument form uses 10 rows, 0 columns and no zero acceptance.
 */
package zallavo.IDAC.swingset;

import zallavo.IDAC.struct.DataField;

import java.awt.Color;

/**
 * Area visualizzazione informazioni, opportunamente colorata
 * 
 * @see InputArea
 */
public class InfoArea extends InputArea implements DataField {

    private static final long serialVersionUID = -733047210592829329L;

    public InfoArea(int rows, int cols, boolean acceptZero) {
        super(rows, cols, acceptZero);
        area.setBackground(new Color(255, 255, 209));
        area.setEditable(false);
    }

    public InfoArea(int rows, int cols) {
        this(rows, cols, false);
    }

    public InfoArea() {
        this(10, 0);
    }

}
