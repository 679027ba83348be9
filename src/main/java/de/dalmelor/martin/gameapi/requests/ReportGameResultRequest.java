/*
 * Passes the tag reportGameResult to SingleRequest and adds three string fields; the Java field
 * opponentId is written under the JSON key playedAgainst, so renaming the field leaves the wire
 * format unchanged.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * result is "won", "lost" or "draw", seen from the sender.
 */
public class ReportGameResultRequest extends SingleRequest {

    @Expose
    @SerializedName("gameId")
    private String gameId;

    @Expose
    @SerializedName("playedAgainst")
    private String opponentId;

    @Expose
    @SerializedName("result")
    private String result;

    public ReportGameResultRequest(String gameId, String opponentId, String result) {
        super("reportGameResult");
        this.gameId = gameId;
        this.opponentId = opponentId;
        this.result = result;
    }
}
