/*
 * Models a server reply read from JSON: a Status holding a result word and an optional message,
 * and a Response whose fields each hold the payload for one operation key. fromJSON parses text
 * with a Gson that handles only fields marked @Expose, and toJSON writes with the same setting, so
 * a new field needs that annotation to be read or written. A parse failure yields an empty
 * instance whose status and response are both null, so callers check getStatus() before isOK().
 * Within Response, only the keys present in the reply are filled and all other slots stay null.
 */
package de.dalmelor.martin.gameapi;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.dalmelor.martin.gameapi.responses.AddFriendResponse;
import de.dalmelor.martin.gameapi.responses.CancelSearchGameResponse;
import de.dalmelor.martin.gameapi.responses.ChatMessageResponse;
import de.dalmelor.martin.gameapi.responses.CreateUserResponse;
import de.dalmelor.martin.gameapi.responses.DeleteFriendResponse;
import de.dalmelor.martin.gameapi.responses.GameStateMessageResponse;
import de.dalmelor.martin.gameapi.responses.GetFriendsResponse;
import de.dalmelor.martin.gameapi.responses.GetGameHistoryResponse;
import de.dalmelor.martin.gameapi.responses.GetGlobalInformationResponse;
import de.dalmelor.martin.gameapi.responses.GetInvitationStatusResponse;
import de.dalmelor.martin.gameapi.responses.GetLobbyInformationResponse;
import de.dalmelor.martin.gameapi.responses.GetMovesResponse;
import de.dalmelor.martin.gameapi.responses.GetRanksResponse;
import de.dalmelor.martin.gameapi.responses.GetUserDataResponse;
import de.dalmelor.martin.gameapi.responses.LoginUserResponse;
import de.dalmelor.martin.gameapi.responses.RejectInvitationResponse;
import de.dalmelor.martin.gameapi.responses.SearchGameResponse;
import de.dalmelor.martin.gameapi.responses.SendMoveResponse;
import de.dalmelor.martin.gameapi.responses.SetNameResponse;
import de.dalmelor.martin.gameapi.responses.SetPasswordResponse;

/**
 * Top-level envelope; its two serialized fields, response and status, are declared further down,
 * after the nested Status type.
 */
public class ServerResponse {

    /**
     * Leaves status and response null; fromJSON returns such an instance when parsing throws.
     */
    public ServerResponse() {
    }

    /**
     * Null when parsing failed or the reply had no status key, so test for null before calling
     * isOK or isError.
     */
    public Status getStatus() {
        return status;
    }

    public String toJSON() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * Any exception during parsing, such as from malformed JSON, is swallowed here, and the caller
     * gets an empty ServerResponse instead of an error.
     */
    public static ServerResponse fromJSON(String json) {
        try {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ServerResponse.class);
        }
        catch (Exception e) {
            return new ServerResponse();
        }
    }

    /**
     * Outcome of the request: result says ok or error and message gives the error text; Gson fills
     * both from the reply's status object.
     */
    public class Status {
        public Status () {
        }

        /**
         * Raw result word; left null when the status object lacks it, a case getResult covers.
         */
        @Expose
        @SerializedName("result")
        private String result;
        /**
         * Optional error text; may be null, which isError handles.
         */
        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Expected values of result; isOK tests only against STATUS_ERROR.
         */
        public static final String STATUS_OK = "ok";
        public static final String STATUS_ERROR = "error";

        public static final String ERROR_NONE = "";
        /**
         * Message texts that can be passed to isError, which compares them with message ignoring
         * case, so a message of "Auth Failed" matches ERROR_AUTH_FAILED.
         */
        public static final String ERROR_HASHERROR = "password-hash too short or not set";
        public static final String ERROR_AUTH_FAILED = "auth failed";
        public static final String ERROR_PLAYERID_INVALID = "no valid player-id reported";
        public static final String ERROR_MYSQL_SERVER_DOWN = "mysql server down";
        public static final String ERROR_NAME_ALREADY_EXISTS = "name already exists";
        public static final String ERROR_FRIEND_NOT_FOUND = "friend_not_found";
        public static final String ERROR_NO_FRIENDS = "no friends";

        /**
         * Counts anything other than error as success: result "ERROR" gives false, while "ok", an
         * unknown word or a missing result (mapped to "" by getResult) gives true.
         */
        public boolean isOK() {
            return ! getResult().equalsIgnoreCase(STATUS_ERROR);
        }

        /**
         * True only when a message is present and equals the given text ignoring case; a null
         * argument with a non-null message gives false.
         */
        public boolean isError(String string) {
            // the server may omit the message
            String message = getMessage();
            return message != null && message.equalsIgnoreCase(string);
        }

        /**
         * Maps a missing result to the empty string so isOK never calls a method on null.
         */
        public String getResult() {
            return result == null ? "" : result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Holder for the per-operation payloads under the reply's response key; null if that key is
     * absent or parsing failed.
     */
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * No setter exists in this class, so apart from Gson parsing it keeps its null default.
     */
    @Expose
    @SerializedName("status")
    private Status status;

    public Response getResponse() {
        return response;
    }

    /**
     * Replaces the whole payload holder at once; status has no matching setter.
     */
    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * One nullable field per operation; keys such as addFriend or getMoves equal the tags given to
     * SingleRequest by the matching request classes, so a reply's payload lands in the field whose
     * key matches the request that produced it.
     */
    public class Response {

        @Expose
        @SerializedName("getGlobalInformation")
        private GetGlobalInformationResponse getGlobalInformationResponse;

        /**
         * Filled from the loginUser key, although the field is named loginResponse.
         */
        @Expose
        @SerializedName("loginUser")
        private LoginUserResponse loginResponse;
        /**
         * Filled from the createUser key; read it through getRegisterResponse.
         */
        @Expose
        @SerializedName("createUser")
        private CreateUserResponse registerResponse;
        /**
         * Filled from the getUserData key; its getter is getUserDataResponse.
         */
        @Expose
        @SerializedName("getUserData")
        private GetUserDataResponse userDataResponse;

        @Expose
        @SerializedName("addFriend")
        private AddFriendResponse addFriendResponse;
        @Expose
        @SerializedName("deleteFriend")
        private DeleteFriendResponse deleteFriendResponse;
        @Expose
        @SerializedName("getFriends")
        private GetFriendsResponse getFriendsResponse;

        @Expose
        @SerializedName("setName")
        private SetNameResponse setNameResponse;
        @Expose
        @SerializedName("setPassword")
        private SetPasswordResponse setPasswordResponse;

        @Expose
        @SerializedName("getGameHistory")
        private GetGameHistoryResponse getGameHistoryResponse;

        @Expose
        @SerializedName("getInvitationStatus")
        private GetInvitationStatusResponse getInvitationStatusResponse;

        /**
         * The key is inviteUser while the type is SearchGameResponse, so search by key, not type,
         * when matching a request tag.
         */
        @Expose
        @SerializedName("inviteUser")
        private SearchGameResponse inviteUserResponse;

        /**
         * Key getGameStateMessages equals the tag of GameStateMessageRequest.
         */
        @Expose
        @SerializedName("getGameStateMessages")
        private GameStateMessageResponse gameStateMessageResponse;

        @Expose
        @SerializedName("getLobbyInformation")
        private GetLobbyInformationResponse getLobbyInformationResponse;

        @Expose
        @SerializedName("getMoves")
        private GetMovesResponse getMovesResponse;

        /**
         * Key getChatMessages equals the tag of ChatMessageRequest.
         */
        @Expose
        @SerializedName("getChatMessages")
        private ChatMessageResponse chatMessageResponse;

        @Expose
        @SerializedName("sendMove")
        private SendMoveResponse sendMoveResponse;

        /**
         * Same type as inviteUserResponse but a separate key, so a searchGame reply never fills
         * the inviteUser slot, nor the reverse.
         */
        @Expose
        @SerializedName("searchGame")
        private SearchGameResponse searchGameResponse;

        @Expose
        @SerializedName("cancelSearchGame")
        private CancelSearchGameResponse cancelSearchGameResponse;

        @Expose
        @SerializedName("rejectInvitation")
        private RejectInvitationResponse rejectInvitationResponse;

        /**
         * Filled from getRanks, the tag used by GetRanksRequest.
         */
        @Expose
        @SerializedName("getRanks")
        private GetRanksResponse getRanksResponse;

        public CancelSearchGameResponse getCancelSearchGameResponse() {
            return cancelSearchGameResponse;
        }

        public void setCancelSearchGameResponse(CancelSearchGameResponse cancelSearchGameResponse) {
            this.cancelSearchGameResponse = cancelSearchGameResponse;
        }

        public SearchGameResponse getSearchGameResponse() {
            return searchGameResponse;
        }

        public void setSearchGameResponse(SearchGameResponse searchGameResponse) {
            this.searchGameResponse = searchGameResponse;
        }

        public RejectInvitationResponse getRejectInvitationResponse() {
            return rejectInvitationResponse;
        }

        public void setRejectInvitationResponse(RejectInvitationResponse rejectInvitationResponse) {
            this.rejectInvitationResponse = rejectInvitationResponse;
        }

        public GetGlobalInformationResponse getGetGlobalInformationResponse() {
            return getGlobalInformationResponse;
        }

        public void setGetGlobalInformationResponse(GetGlobalInformationResponse getGlobalInformationResponse) {
            this.getGlobalInformationResponse = getGlobalInformationResponse;
        }

        public GetRanksResponse getGetRanksResponse() {
            return getRanksResponse;
        }

        public void setGetRanksResponse(GetRanksResponse getRanksResponse) {
            this.getRanksResponse = getRanksResponse;
        }

        public AddFriendResponse getAddFriendResponse() {
            return addFriendResponse;
        }

        public void setAddFriendResponse(AddFriendResponse addFriendResponse) {
            this.addFriendResponse = addFriendResponse;
        }

        /**
         * Returns the createUser payload.
         */
        public CreateUserResponse getRegisterResponse() {
            return registerResponse;
        }

        public void setRegisterResponse(CreateUserResponse registerResponse) {
            this.registerResponse = registerResponse;
        }

        public DeleteFriendResponse getDeleteFriendResponse() {
            return deleteFriendResponse;
        }

        public void setDeleteFriendResponse(DeleteFriendResponse deleteFriendResponse) {
            this.deleteFriendResponse = deleteFriendResponse;
        }

        public GetFriendsResponse getGetFriendsResponse() {
            return getFriendsResponse;
        }

        public void setGetFriendsResponse(GetFriendsResponse getFriendsResponse) {
            this.getFriendsResponse = getFriendsResponse;
        }

        public SetNameResponse getSetNameResponse() {
            return setNameResponse;
        }

        public void setSetNameResponse(SetNameResponse setNameResponse) {
            this.setNameResponse = setNameResponse;
        }

        public SetPasswordResponse getSetPasswordResponse() {
            return setPasswordResponse;
        }

        public void setSetPasswordResponse(SetPasswordResponse setPasswordResponse) {
            this.setPasswordResponse = setPasswordResponse;
        }

        public LoginUserResponse getLoginResponse() {
            return loginResponse;
        }

        public void setLoginResponse(LoginUserResponse loginResponse) {
            this.loginResponse = loginResponse;
        }

        public GetUserDataResponse getUserDataResponse() {
            return userDataResponse;
        }

        public void setUserDataResponse(GetUserDataResponse userDataResponse) {
            this.userDataResponse = userDataResponse;
        }

        public GetGameHistoryResponse getGetGameHistoryResponse() {
            return getGameHistoryResponse;
        }

        public void setGetGameHistoryResponse(GetGameHistoryResponse getGameHistoryResponse) {
            this.getGameHistoryResponse = getGameHistoryResponse;
        }

        public GetInvitationStatusResponse getGetInvitationStatusResponse() {
            return getInvitationStatusResponse;
        }

        public void setGetInvitationStatusResponse(GetInvitationStatusResponse getInvitationStatusResponse) {
            this.getInvitationStatusResponse = getInvitationStatusResponse;
        }

        /**
         * Returns the inviteUser payload, typed as SearchGameResponse.
         */
        public SearchGameResponse getInviteUserResponse() {
            return inviteUserResponse;
        }

        public void setInviteUserResponse(SearchGameResponse inviteUserResponse) {
            this.inviteUserResponse = inviteUserResponse;
        }

        public GameStateMessageResponse getGameStateMessageResponse() {
            return gameStateMessageResponse;
        }

        public void setGameStateMessageResponse(GameStateMessageResponse gameStateMessageResponse) {
            this.gameStateMessageResponse = gameStateMessageResponse;
        }

        public GetLobbyInformationResponse getGetLobbyInformationResponse() {
            return getLobbyInformationResponse;
        }

        public void setGetLobbyInformationResponse(GetLobbyInformationResponse getLobbyInformationResponse) {
            this.getLobbyInformationResponse = getLobbyInformationResponse;
        }

        public GetMovesResponse getGetMovesResponse() {
            return getMovesResponse;
        }

        public void setGetMovesResponse(GetMovesResponse getMovesResponse) {
            this.getMovesResponse = getMovesResponse;
        }

        public ChatMessageResponse getChatMessageResponse() {
            return chatMessageResponse;
        }

        public void setChatMessageResponse(ChatMessageResponse chatMessageResponse) {
            this.chatMessageResponse = chatMessageResponse;
        }

        public SendMoveResponse getSendMoveResponse() {
            return sendMoveResponse;
        }

        public void setSendMoveResponse(SendMoveResponse sendMoveResponse) {
            this.sendMoveResponse = sendMoveResponse;
        }
    }
}
