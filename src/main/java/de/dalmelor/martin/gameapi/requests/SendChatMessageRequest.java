/*
 * Passes the tag sendChatMessage to SingleRequest and adds the receiver's toUserId and the message
 * text as JSON fields; no sender id is added here.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendChatMessageRequest extends SingleRequest {

    @Expose
    @SerializedName("toUserId")
    private String toUserId;

    @Expose
    @SerializedName("message")
    private String message;

    public SendChatMessageRequest(String toUserId, String message) {
        super("sendChatMessage");
        this.toUserId = toUserId;
        this.message = message;
    }
}
