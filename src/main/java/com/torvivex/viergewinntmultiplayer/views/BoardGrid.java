/*
 * Keeps one shared table of pixel positions for the board's cells, built once from the board
 * width. It answers which column an x falls in, where a cell is drawn and where a stone starts
 * above a column. setupGrid must run before the other lookups, because until then every Point in
 * the table is null.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.graphics.Point;

import com.torvivex.viergewinntmultiplayer.Constants;

public class BoardGrid{
  
  private static BoardGrid instance;
  
  private static int stoneSize;
  private boolean initialized = false;
  
  private static Point[][] drawCoords;

  private BoardGrid(){
    drawCoords = new Point[Constants.defaultColumns][Constants.defaultRows];
  }
  
  public static BoardGrid getInstance(){
    if(instance == null){
      instance = new BoardGrid();
    }
    return instance;
  }
  
  /**
   * Only the width is used, and only the first call builds the table; later calls with another
   * size change nothing.
   */
  public void setupGrid(int w, int h){
    if(!initialized){
      stoneSize = w / Constants.defaultColumns;
      
      for(int row = drawCoords[0].length - 1; row >= 0; row--){
        for(int column = 0; column < drawCoords.length; column++){
          drawCoords[column][row] = new Point();
          drawCoords[column][row].x = stoneSize * column;
          // Row 0 lies at the bottom: with a stoneSize of 100, column 2 row 0 gets (200, 500), and
          // each higher row moves up by 100.
          drawCoords[column][row].y = (stoneSize) * (5 - row);
        }
      }
      initialized = true;
    }
  }
  
  /**
   * The returned point is one stone height above the column's highest cell, for example y -100
   * when that cell is at y 0 and stoneSize is 100.
   */
  public Point getColumnTop(int column){
    Point top = new Point();
    top.x = drawCoords[column][drawCoords[column].length - 1].x;
    top.y = drawCoords[column][drawCoords[column].length - 1].y - stoneSize;
    return top;
  }
  
  /**
   * An index outside the table comes back as a NullPointerException, which is the exception
   * callers catch.
   */
  public Point getDrawCoord(int column, int row) throws NullPointerException{
    try{
      return drawCoords[column][row];
    }catch(ArrayIndexOutOfBoundsException e){
      throw new NullPointerException("No drawCoords Found"); //$NON-NLS-1$
    }
  }
  
  public int getColumnAt(int xPosition){
    for(int column = 0; column < drawCoords.length; column++){
      // A column's left edge belongs to it, its right edge to the next column; an x outside every
      // column gives Constants.emptyCell.
      if(xPosition >= drawCoords[column][0].x && xPosition < drawCoords[column][0].x + stoneSize){
        return column;
      }
    }
    return Constants.emptyCell;
  }
  
  public int getStoneSize(){
    return stoneSize;
  }
  
}
