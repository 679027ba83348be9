/*
 * Plays four-in-a-row by depth-limited minimax over a 6-row by 7-column int grid where 0 is empty
 * and the sides are stored as +1 and -1, so four in a line sums to 4 or -4. evaluate scores a
 * position by summing every line of four cells. search drops a piece into each open column of one
 * shared Board, recurses for the other side, and clears the cell again before trying the next
 * column. Board counts its drops and, unless readOnly, tells a BoardListener about a win (positive
 * means RED) or about a full board without a winner.
 */
package com.torvivex.viergewinntmultiplayer;

import com.torvivex.viergewinntmultiplayer.Constants.Player;

import java.util.ArrayList;

public class GameSolver {
    static int debugDepth = 7;
    static boolean debug = false;

    public GameSolver() {
        ArrayList<Integer> xArr = new ArrayList<>(9);
        ArrayList<Integer> yArr = new ArrayList<>(9);
        ArrayList<Integer> dArr = new ArrayList<>(9);
        Board board = new Board(7, 6);

        board.setCells(
                xArr.toArray(new Integer[xArr.size()]),
                yArr.toArray(new Integer[yArr.size()]),
                dArr.toArray(new Integer[dArr.size()])
        );
    }

    // Counts every line of four cells by its sum; a sum of -4 or 4 is a win.
    private static int evaluate(Board board) {
        int i, j, sum;
        // Indexed by sum + 4, so window sums -4 through 4 land in slots 0 through 8.
        int[] count = {0, 0, 0, 0, 0, 0, 0, 0, 0};


        // Horizontal windows: start with three cells, add the fourth, count, then drop the
        // leftmost to slide right; a row 1,1,1,1,0,0,0 gives sums 4, 3, 2, 1.
        for (i = 0; i < 6; i++) {
            sum = board.grid[i][0] + board.grid[i][1] + board.grid[i][2];
            for (j = 3; j < 7; j++) {
                sum += board.grid[i][j];
                count[sum + 4]++;
                sum -= board.grid[i][j - 3];
            }
        }

        // Vertical windows slide down each column the same way, three per column.
        for (i = 0; i < 7; i++) {
            sum = board.grid[0][i] + board.grid[1][i] + board.grid[2][i];
            for (j = 3; j < 6; j++) {
                sum += board.grid[j][i];
                count[sum + 4]++;
                sum -= board.grid[j - 3][i];
            }
        }

        int k;

        // Diagonals running down-right from rows 0 to 2 and columns 0 to 3.
        for (i = 0; i < 3; i++) {
            for (j = 0; j < 4; j++) {
                for (k = 0, sum = 0; k < 4; k++)
                    sum += board.grid[i + k][j + k];
                count[sum + 4]++;
            }
        }

        // Diagonals running up-right from rows 3 to 5; with the loops above this makes 69 windows
        // in all.
        for (i = 3; i < 6; i++)
            for (j = 0; j < 4; j++) {
                for (k = 0, sum = 0; k < 4; k++)
                    sum += board.grid[i - k][j + k];
                count[sum + 4]++;
            }

        // A -4 window is checked first, so a grid holding fours for both sides scores as the
        // negative side's win.
        if (count[0] != 0)
            return -1000000;
        if (count[8] != 0)
            return 1000000;
        // Otherwise windows summing 1, 2 and 3 count 1, 2 and 5 for the positive side, and the
        // same amounts negated for the other; one window with three +1 pieces and an empty cell
        // adds 5.
        return (count[5] + 2 * count[6] + 5 * count[7] - count[3] - 2 * count[2] - 5 * count[1]);
    }

    /**
     * Static, so setDepth on any instance changes the depth for every GameSolver.
     */
    private static int depth = 1;

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Always searches as the maximizing side, whatever player is passed; the result's column is -1
     * when no column accepts a piece or the depth is 0.
     */
    public BestMove findBestMove(int player, Board board) {
        return search(true, player, depth, board);
    }

    private static BestMove search(boolean maximize, int player, int depth, Board board) {
        int column, row, value, score = evaluate(board);
        // Starting values lie beyond the win score of 1000000, so the first legal move replaces
        // them.
        int bestMove = -1, bestValue = (maximize ? -10000000 : 10000000);
        BestMove bm;

        // Recursion only continues while depth > 1, so this is reached only when the search starts
        // at depth 0.
        if (depth == 0) {
            bm = new BestMove();
            bm.score = score;
            bm.column = -1;
            return bm;
        }

        for (column = 0; column < 7; column++) {
            // Row 0 is the top, so a filled top cell means the column is full.
            if (board.grid[0][column] == 0) {
                row = board.dropPiece(column, player);
                if (row != -1) {
                    value = evaluate(board);
                    // A move that gives the searching side a win ends the loop at once; the cell
                    // is cleared here because break skips the clearing below.
                    if (value == (maximize ? 1000000 : -1000000)) {
                        board.grid[row][column] = 0;
                        bestMove = column;
                        bestValue = value;
                        break;
                    }
                    if (depth > 1) {
                        bm = search(!maximize, -player, depth - 1, board);
                        value = bm.score;
                    }
                    // Undoes the trial piece so the next column starts from the same position.
                    board.grid[row][column] = 0;
                } else {
                    continue;
                }
                if (depth == debugDepth && debug) {
                    System.out.printf("Depth %d, placing on %d, score:%d\n", depth, column, value);
                }
                // >= and <= let a later column replace an equal one, so ties go to the rightmost
                // column.
                if (maximize) {
                    if (value >= bestValue) {
                        bestValue = value;
                        bestMove = column;
                    }
                } else {
                    if (value <= bestValue) {
                        bestValue = value;
                        bestMove = column;
                    }
                }
            }
        }

        bm = new BestMove();
        bm.score = bestValue;
        bm.column = bestMove;
        return bm;
    }

    static class BestMove {
        public int score;
        public int column;
    }

    public static class Board {
        int[][] grid;
        final int columns, rows;

        public boolean readOnly = false;

        Board(int columns, int rows) {
            grid = new int[rows][columns];
            this.columns = columns;
            this.rows = rows;
            fill(0);
        }

        private void fill(int value) {
            for (int i = 0; i < rows; i++)
                for (int j = 0; j < columns; j++)
                    grid[i][j] = value;
        }

        /**
         * Returns a readOnly Board that shares this grid array, so drops on it change this board's
         * cells but fire no winner callback.
         */
        public Board copy() {
            Board board = new Board(columns, rows);
            board.grid = grid;
            board.readOnly = true;
            return board;
        }

        /**
         * Counts successful drops on this Board object; 42 equals its 7 by 6 cells.
         */
        private int moveCount = 0;

        /**
         * Fills the lowest empty cell of the column and returns its row, for example 5 for an
         * empty column, or -1 for a full column or column -1.
         */
        int dropPiece(int column, int player) {
            int result = -1;
            if (column != -1) {
                for (result = rows - 1; result >= 0; result--)
                    if (grid[result][column] == 0) {
                        grid[result][column] = player;
                        if (!readOnly) {
                            notifyWinner();
                        }
                        break;
                    }
            } else {
                return result;
            }

            if (result != -1) {
                moveCount++;
            }

            // The full-board callback fires only on the 42nd drop, and only when neither side has
            // four in a line.
            if (moveCount == 42 && Math.abs(evaluate(this)) != 1000000) {
                if (listener != null) {
                    listener.onBoardFull();
                }
            }

            return result;
        }

        /**
         * Parallel arrays: xArr holds columns, yArr rows and dArr values; their lengths are
         * checked only when assertions are enabled.
         */
        void setCells(Integer[] xArr, Integer[] yArr, Integer[] dArr) {
            assert xArr.length == yArr.length && xArr.length == dArr.length;

            for (int i = 0; i < xArr.length; ++i) {
                grid[yArr[i]][xArr[i]] = dArr[i];
            }
        }

        public BoardListener listener = null;

        public void setListener(BoardListener listener) {
            this.listener = listener;
        }

        private void notifyWinner() {
            int eval = evaluate(this);

            if (eval == -1000000 || eval == 1000000) {
                if (listener != null) {
                    // +1000000 maps to RED and -1000000 to YELLOW.
                    listener.onWinner(eval == 1000000 ? Player.RED : Player.YELLOW);
                }
            }
        }

        public interface BoardListener {
            public abstract void onWinner(Player player);
            public abstract void onBoardFull();
        }
    }
}
