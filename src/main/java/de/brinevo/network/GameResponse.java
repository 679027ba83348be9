/*
 * Maps the server's JSON reply onto a status and a body whose fields each correspond to one
 * sub-request key, such as getFriends or searchGame. parse reads with the same @Expose-only Gson
 * settings as toJson and never throws: bad input yields an empty instance whose status and body
 * are null. Callers such as DialogPostTask check getStatus before trusting the body.
 */
package de.brinevo.network;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.brinevo.network.response.ChatHistory;
import de.brinevo.network.response.FriendListResponse;
import de.brinevo.network.response.GameEvents;
import de.brinevo.network.response.GameHistory;
import de.brinevo.network.response.GameSearchResult;
import de.brinevo.network.response.InvitationStatusResponse;
import de.brinevo.network.response.LegacyGameSearchResult;
import de.brinevo.network.response.MovesResponse;
import de.brinevo.network.response.RankListResponse;
import de.brinevo.network.response.RankPointsList;
import de.brinevo.network.response.UserInfo;
import de.brinevo.network.response.UserResponse;
import de.brinevo.network.response.UserWrapper;

public class GameResponse {
    @Expose
    @SerializedName("response")
    private ResponseBody response;
    @Expose
    @SerializedName("status")
    private ResponseStatus status;

    /**
     * Each field is filled only when the reply contains its key, so a reply for getFriends leaves
     * every other getter returning null. Getter names do not always match the keys; for example,
     * getUserResult reads getUserData.
     */
    public class ResponseBody {
        @Expose
        @SerializedName("getChatMessages")
        private ChatHistory chatMessages;
        @Expose
        @SerializedName("createUser")
        private UserResponse createUser;
        @Expose
        @SerializedName("getGameHistory")
        private GameHistory gameHistory;
        @Expose
        @SerializedName("getGameStateMessages")
        private GameEvents gameStateMessages;
        @Expose
        @SerializedName("getFriends")
        private FriendListResponse friends;
        @Expose
        @SerializedName("getGlobalInformation")
        private RankPointsList globalInformation;
        @Expose
        @SerializedName("getInvitationStatus")
        private InvitationStatusResponse invitationStatus;
        @Expose
        @SerializedName("inviteUser")
        private LegacyGameSearchResult inviteUser;
        @Expose
        @SerializedName("loginUser")
        private UserWrapper loginUser;
        @Expose
        @SerializedName("getMoves")
        private MovesResponse moves;
        @Expose
        @SerializedName("getRanks")
        private RankListResponse ranks;
        @Expose
        @SerializedName("searchGame")
        private GameSearchResult searchGame;
        @Expose
        @SerializedName("getUserData")
        private UserInfo userData;

        public GameSearchResult getSearchGameResponse() {
            return this.searchGame;
        }

        public RankPointsList getGlobalInformation() {
            return this.globalInformation;
        }

        public RankListResponse getRanks() {
            return this.ranks;
        }

        public UserResponse getNewUserResponse() {
            return this.createUser;
        }

        public FriendListResponse getFriends() {
            return this.friends;
        }

        public UserWrapper getLoginUser() {
            return this.loginUser;
        }

        public UserInfo getUserResult() {
            return this.userData;
        }

        public GameHistory getGameHistory() {
            return this.gameHistory;
        }

        public InvitationStatusResponse getInvitationStatusResponse() {
            return this.invitationStatus;
        }

        public LegacyGameSearchResult getInviteUserResponse() {
            return this.inviteUser;
        }

        public GameEvents getGameStateResponse() {
            return this.gameStateMessages;
        }

        public MovesResponse getMovesResponse() {
            return this.moves;
        }

        public ChatHistory getChatResponse() {
            return this.chatMessages;
        }
    }

    public class ResponseStatus {
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("result")
        private String result;

        public boolean isSuccess() {
            // Anything but the word error, in any case, counts as success: "ERROR" gives false,
            // "ok" gives true, and a missing result becomes "" and also gives true.
            return !getResult().equalsIgnoreCase("error");
        }

        public String getResult() {
            // Null becomes an empty string so isSuccess can call equalsIgnoreCase without a null
            // check.
            return this.result == null ? "" : this.result;
        }

        public String getMessage() {
            // Null when the reply has no message key.
            return this.message;
        }
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public static GameResponse parse(String json) {
        try {
            // Gson returns null rather than throwing for empty input, so callers can still receive
            // null here besides the empty object from the catch.
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, GameResponse.class);
        } catch (Exception e) {
            // A default-constructed object has a null response and status, which DialogPostTask
            // reports as NO RESPONSE.
            return new GameResponse();
        }
    }

    public ResponseBody getResponse() {
        return this.response;
    }
}
