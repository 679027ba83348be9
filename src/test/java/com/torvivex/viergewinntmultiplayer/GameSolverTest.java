/*
 * Plays scripted move strings on a 7 × 6 GameSolver.Board and records what its listener reports.
 * The tests cover lines in every direction, a full-board draw, a refused disc and the solver
 * blocking a three at depth 3.
 */
package com.torvivex.viergewinntmultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvivex.viergewinntmultiplayer.Constants.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GameSolverTest {

    /** Records what the board reports. */
    static class Events implements GameSolver.Board.BoardListener {
        /**
         * Winners are kept in order, so each test can expect exactly one entry or none.
         */
        final List<Player> winners = new ArrayList<>();
        int full = 0;

        @Override
        public void onWinner(Player player) {
            winners.add(player);
        }

        @Override
        public void onBoardFull() {
            full++;
        }
    }

    /** Plays the columns in turn, yellow (-1) first; returns the events. */
    private static Events play(GameSolver.Board board, String columns) {
        Events events = new Events();
        board.setListener(events);
        for (int i = 0; i < columns.length(); i++) {
            // Each character is a column digit; even indexes play yellow (-1) and odd ones red
            // (1). For example, "0011223" gives yellow columns 0, 1, 2 and 3.
            board.dropPiece(columns.charAt(i) - '0', i % 2 == 0 ? -1 : 1);
        }
        return events;
    }

    @Test
    public void fourInEachDirectionWins() {
        // horizontal, vertical, rising and falling diagonal; the last move completes the line
        String[] games = {"0011223", "0101010", "01122323353", "65544343313"};
        for (String game : games) {
            Events events = play(new GameSolver.Board(7, 6), game);
            assertEquals(game, List.of(Player.YELLOW), events.winners);
        }
        // The extra opening 6 shifts the turns: red now plays 0, 1, 2 and 3 on the bottom row
        // while yellow stacks on top.
        Events red = play(new GameSolver.Board(7, 6), "60011223");
        assertEquals(List.of(Player.RED), red.winners);
    }

    @Test
    public void fullBoardWithoutLineIsDrawAndWinOnLastMoveIsNot() {
        // Both strings hold 42 moves, filling all 7 × 6 cells. The draw reports full once, while a
        // four made by the last move (index 41, red) counts as a win and not as full.
        Events draw = play(new GameSolver.Board(7, 6), "545062455041104565311226266362030334314210");
        assertTrue(draw.winners.isEmpty());
        assertEquals(1, draw.full);

        Events lastWin = play(new GameSolver.Board(7, 6), "460265125234114035562430131501302624304665");
        assertEquals(List.of(Player.RED), lastWin.winners);
        assertEquals(0, lastWin.full);
    }

    @Test
    public void fullColumnRefusesDisc() {
        GameSolver.Board board = new GameSolver.Board(7, 6);
        play(board, "333333");
        // Six drops fill column 3, so a seventh returns -1; an empty column returns 5, the row the
        // disc lands in on a six-row board.
        assertEquals(-1, board.dropPiece(3, 1));
        assertEquals(5, board.dropPiece(4, 1));
    }

    @Test
    public void computerBlocksThreeAtDepthThree() {
        GameSolver solver = new GameSolver();
        solver.setDepth(3);
        GameSolver.Board board = new GameSolver.Board(7, 6);
        // In "00112" yellow plays 0, 1 and 2 while red answers on 0 and 1, so after five moves it
        // is red's turn, passed as 1 to findBestMove on board.copy().
        play(board, "00112");
        // yellow holds 0,1,2 on the bottom row; red must take column 3
        assertEquals(3, solver.findBestMove(1, board.copy()).column);
    }
}
