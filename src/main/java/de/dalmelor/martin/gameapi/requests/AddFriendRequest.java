/*
 * Request tagged addFriend that sends the friend's name under the friendName key; the answer
 * arrives in ServerResponse.Response under addFriend.
 */
package de.dalmelor.martin.gameapi.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFriendRequest extends SingleRequest {

    @Expose
    @SerializedName("friendName")
    private String friendName;

    public AddFriendRequest(String friendName) {
        super("addFriend");
        setFriendName(friendName);
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

}
