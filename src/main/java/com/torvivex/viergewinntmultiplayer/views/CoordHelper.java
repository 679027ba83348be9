package com.torvivex.viergewinntmultiplayer.views;

import android.graphics.Point;

import com.torvivex.viergewinntmultiplayer.Constants;

/**
 * Das Feld (die Button-Rechtecke) wird für, je nach Layout, verschiedene Breiten generiert. Um die
 * Koordianten nicht bei jedem Neuzeichnen berechnen zu lassen, macht man ein einmalige Berechnung,
 * die hier stattfindet. Die dabei gewonnen Koordinaten kann man dann abrufen.
 */
public class CoordHelper {

    private static CoordHelper _instance;
    
    /**
     * enthält die Koordinaten jedes Buttons des Spielfeldes
     */
    private static Point[ /*coloums*/][ /*ROws*/] _positions;

    private boolean initialized = false;
    /**
     * Breite/Höhe eines Buttons als Kantenlänge eines Quadrates
     */
    private static int _deltaX;

    /**
     * privater Contructor für Singleton Muster
     */
    private CoordHelper() {
        _positions = new Point[Constants.defaultColumns][Constants.defaultRows];
    }

    public static CoordHelper getInstance() {
        if (_instance == null) {
            _instance = new CoordHelper();
        }
        return _instance;
    }

    /**
     * Computes every button position once. Later calls are ignored, so the first width wins, and
     * heightP is not used.
     */
    public void init(int widthP, int heightP) {
        if(this.initialized){
            return;
        }
        
        // Buttons are squares, and the width is split evenly with the remainder dropped, e.g. 500
        // px over 7 columns gives 71 px, leaving 3 px unused.
        _deltaX = widthP / Constants.defaultColumns;
        
        for (int row = _positions[0].length -1; row >= 0; row--) {
            for (int col = 0; col < _positions.length; col++) {
                _positions[col][row] = new Point();
                _positions[col][row].x = col * _deltaX;
                // Row numbers grow upwards, and the top edge y = 0 belongs to row 5, e.g. with
                // _deltaX = 71, row 0 sits at y = 355.
                _positions[col][row].y = (5 - row) * _deltaX;
            }
        }
        this.initialized = true;
    }

    /**
     * Returns a point one button height above the column's top row. When the top row is at y = 0
     * the result is negative.
     */
    public Point getUpperCoord(int column) {
        Point p = new Point();
        // x-Koordinate so lassen, es ändert sich nur die Y-Koordinate
        p.x = _positions[column][_positions[column].length - 1].x;
        p.y = _positions[column][_positions[column].length - 1].y - _deltaX;
        return p;
    }

    /**
     * Indices out of range come out as NullPointerException. Before init every entry is null.
     */
    public Point getDrawCoords(int column, int row) throws NullPointerException {
        try {
            return _positions[column][row];
        } catch (ArrayIndexOutOfBoundsException aioobE) {
            throw new NullPointerException("No drawCoords Found");
        }

    }

    /**
     * erwartet einen x-Wert und bestimmt, ob dieser innerhalb der Button-Koordinaten liegt.
     * 
     * @param pX
     *            x-Koordinate der Touch-Aktion
     * @return Index der getroffenen Spalte oder Constants.emptyCell
     */
    public int getColumnAt(int pX) {
        // Only x is tested, against row 0; a column's left edge belongs to it, its right edge to the
        // next column.
        for (int i = 0; i < _positions.length; i++) {
            if (pX >= _positions[i][0].x && pX < _positions[i][0].x + _deltaX) {
                return i;
            }
        }
        return Constants.emptyCell;
    }

    public int getButtonWidth() {
        return _deltaX;
    }
    

}
