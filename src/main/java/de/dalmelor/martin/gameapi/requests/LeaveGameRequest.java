/*
 * Request tagged leaveGame that names the game to leave by its id, under the gameId key.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveGameRequest extends SingleRequest {

    @Expose
    @SerializedName("gameId")
    private String gameId;

    public LeaveGameRequest(String gameId) {
        super("leaveGame");
        setGameId(gameId);
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
