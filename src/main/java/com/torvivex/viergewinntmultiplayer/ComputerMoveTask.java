/*
 * Plays the computer's move: the background search inherited from MoveTask yields a column, and
 * onPostExecute passes it to the game's playMove on the main thread.
 */
package com.torvivex.viergewinntmultiplayer;

import com.torvivex.viergewinntmultiplayer.Constants.Player;

class ComputerMoveTask extends ComputerGame.MoveTask {

  final ComputerGame game;
  final Player player;

  ComputerMoveTask(ComputerGame game, Player player) {
    // The qualified super call makes game the enclosing instance of the inner MoveTask.
    game.super();
    this.game = game;
    this.player = player;
  }

  @Override
  protected void onPostExecute(Integer result) {
    applyMove(result);
  }

  protected void applyMove(Integer column) {
    game.playMove(column, player);
  }

}
