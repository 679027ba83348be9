/*
 * Request tagged deleteFriend that sends the friend's id, as a string, under friendId; the answer
 * arrives under the deleteFriend key.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteFriendRequest extends SingleRequest {

    @Expose
    @SerializedName("friendId")
    private String friendId;

    public DeleteFriendRequest(String friendId) {
        super("deleteFriend");
        setFriendId(friendId);
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendId() {
        return friendId;
    }
}
