/*
 * Request tagged getGameStateMessages that names the game by id under the gameId key; the reply
 * fills gameStateMessageResponse.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameStateMessageRequest extends SingleRequest {

    @Expose
    @SerializedName("gameId")
    private String gameId;

    public GameStateMessageRequest(String gameId) {
        super("getGameStateMessages");
        setGameId(gameId);
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
