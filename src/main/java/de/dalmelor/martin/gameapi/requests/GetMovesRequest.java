/*
 * Request tagged getMoves that names the game under key gameId; the reply fills the getMoves slot
 * of ServerResponse.Response.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMovesRequest extends SingleRequest {

    @Expose
    @SerializedName("gameId")
    private String gameId;

    public GetMovesRequest(String gameId) {
        super("getMoves");
        setGameId(gameId);
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
