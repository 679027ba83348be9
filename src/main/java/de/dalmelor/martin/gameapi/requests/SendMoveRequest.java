/*
 * Passes the tag sendMove to SingleRequest and nests the given Move under the key move, so the
 * Move's own exposed fields decide the inner JSON.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.dalmelor.martin.gameapi.responses.Move;

/**
 * The move goes out as an object with its gameId and moveString.
 */
public class SendMoveRequest extends SingleRequest {

    @Expose
    @SerializedName("move")
    private Move move;

    public SendMoveRequest(Move move) {
        super("sendMove");
        this.move = move;
    }
}
