/*
 * Builds the JSON envelope sent to the game API: auth, client info, and a map of sub-requests
 * keyed by their tag. Only @Expose fields are serialized. Static factories bundle the sub-requests
 * each operation needs, all sharing one ClientInfo instance. doRequest sends an envelope
 * asynchronously through HttpPostRequest to the configured URL.
 */
package de.dalmelor.martin.gameapi;

import android.app.ProgressDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvivex.viergewinntmultiplayer.AppSettings;

import de.dalmelor.martin.gameapi.requests.AddFriendRequest;
import de.dalmelor.martin.gameapi.requests.CancelSearchGameRequest;
import de.dalmelor.martin.gameapi.requests.CreateUserRequest;
import de.dalmelor.martin.gameapi.requests.DeleteFriendRequest;
import de.dalmelor.martin.gameapi.requests.GetFriendsRequest;
import de.dalmelor.martin.gameapi.requests.GetGameHistoryRequest;
import de.dalmelor.martin.gameapi.requests.GetGlobalInformationRequest;
import de.dalmelor.martin.gameapi.requests.GetLobbyInformationRequest;
import de.dalmelor.martin.gameapi.requests.GetRanksRequest;
import de.dalmelor.martin.gameapi.requests.GetUserDataRequest;
import de.dalmelor.martin.gameapi.requests.LoginUserRequest;
import de.dalmelor.martin.gameapi.requests.PushActivateRequest;
import de.dalmelor.martin.gameapi.requests.PushDeactivateRequest;
import de.dalmelor.martin.gameapi.requests.PushSetTokenRequest;
import de.dalmelor.martin.gameapi.requests.SetNameRequest;
import de.dalmelor.martin.gameapi.requests.SetPasswordRequest;
import de.dalmelor.martin.gameapi.requests.SingleRequest;

import java.util.HashMap;

public class ServerRequest {

    /**
     * The endpoint is read from AppSettings once, when the class initializes.
     */
    private static final String URL_REQUEST = AppSettings.apiUrl;

    /**
     * One shared instance is referenced by every envelope the factories build.
     */
    private static final ClientInfo baseClientInfo = new ClientInfo("android", "1.0.6");

    @Expose
    @SerializedName("auth")
    private Auth auth;

    /**
     * Keyed by tag, so adding two sub-requests with the same tag keeps only the last one. Since it
     * is a HashMap, the order they were added in is not kept.
     */
    @Expose
    @SerializedName("requests")
    private HashMap<String, SingleRequest> requests;

    @Expose
    @SerializedName("clientInfo")
    private ClientInfo clientInfo;

    /**
     * Each vararg is stored under its own getTag value, with later ones replacing earlier ones on
     * equal tags.
     */
    public ServerRequest(Auth auth, ClientInfo clientInfo, SingleRequest... requests) {
        this.setAuth(auth);
        this.setClientInfo(clientInfo);
        this.requests = new HashMap<String, SingleRequest>();

        for (SingleRequest request : requests) {
            this.requests.put(request.getTag(), request);
        }
    }

    public ServerRequest setAuth(Auth auth) {
        this.auth = auth;
        return this;
    }

    public ServerRequest setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    /**
     * A new Gson is built on each call. Null fields are left out by default, so an envelope with
     * no auth has no "auth" key at all.
     */
    public String toJSON() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * Fields missing from the JSON stay null on the result, including the requests map.
     */
    public static ServerRequest fromJSON(String json) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ServerRequest.class);
    }

    /**
     * Uses the same replace-on-equal-tag rule as the constructor, and returns this for chaining.
     */
    public ServerRequest addRequest(SingleRequest... requests) {
        for (SingleRequest request : requests) {
            this.requests.put(request.getTag(), request);
        }

        return this;
    }

    public Auth getAuth() {
        return this.auth;
    }

    public ClientInfo getClientInfo() {
        return this.clientInfo;
    }


    /**
     * Starts the task and returns at once; results arrive later through the listener on the UI
     * thread.
     */
    public static void doRequest(ServerRequest request, HttpPostRequest.HttpPostRequestListener listener, ProgressDialog dialog) {
        new HttpPostRequest(URL_REQUEST, request, listener, dialog).execute();
    }

    /**
     * Auth is null here, so the JSON carries only clientInfo and the create sub-request.
     */
    public static ServerRequest createUserRequest() {
        return new ServerRequest(null, baseClientInfo, new CreateUserRequest());
    }

    public static ServerRequest updateUserRequest(Auth auth, int userId) {
        return new ServerRequest(auth, baseClientInfo, new GetUserDataRequest(String.valueOf(userId)));
    }

    public static ServerRequest updateUserRequest(Auth auth) {
        // Batches five sub-requests into one post, taking the user id from auth for both the
        // user-data and history parts.
        return new ServerRequest(auth, baseClientInfo, new GetUserDataRequest(auth.getUserId()), new GetRanksRequest(), new GetFriendsRequest(),
                new GetGlobalInformationRequest(), new GetGameHistoryRequest(auth.getUserId()));
    }

    public static ServerRequest getFriendsRequest(Auth auth) {
        return new ServerRequest(auth, baseClientInfo, new GetFriendsRequest());
    }

    public static ServerRequest getRanksRequest(Auth auth) {
        return new ServerRequest(auth, baseClientInfo, new GetRanksRequest());
    }

    public static ServerRequest getLobbyInformation(Auth auth) {
        return new ServerRequest(auth, baseClientInfo, new GetLobbyInformationRequest());
    }

    public static ServerRequest addFriendRequest(Auth auth, String friendName) {
        // The friend list request rides in the same envelope as the add.
        return new ServerRequest(auth, baseClientInfo, new AddFriendRequest(friendName), new GetFriendsRequest());
    }

    public static ServerRequest getGameHistoryRequest(Auth auth, int userId) {
        return new ServerRequest(auth, baseClientInfo, new GetGameHistoryRequest(String.valueOf(userId)));
    }

    public static ServerRequest deleteFriendRequest(Auth auth, int friendId) {
        // The int friend id goes out as a decimal string, for example 42 becomes "42".
        return new ServerRequest(auth, baseClientInfo, new DeleteFriendRequest(String.valueOf(friendId)), new GetFriendsRequest());
    }

    public static ServerRequest changeNameRequest(Auth auth, String newName) {
        return new ServerRequest(auth, baseClientInfo, new SetNameRequest(newName));
    }

    public static ServerRequest changePasswordRequest(Auth auth, String newPassword) {
        return new ServerRequest(auth, baseClientInfo, new SetPasswordRequest(newPassword));
    }

    public static ServerRequest changeNameAndPasswordRequest(Auth auth, String newName, String newPassword) {
        // Both changes travel in one envelope because their tags are different.
        return new ServerRequest(auth, baseClientInfo, new SetPasswordRequest(newPassword), new SetNameRequest(newName));
    }

    /**
     * The arguments are passwordHash then name, but LoginUserRequest is built with name first and
     * hash second.
     */
    public static ServerRequest loginUserRequest(Auth auth, String passwordHash, String name) {
        return new ServerRequest(auth, baseClientInfo, new LoginUserRequest(name, passwordHash));
    }

    public static ServerRequest pushSetTokenRequest(Auth auth, String token, String gcmVersion) {
        return new ServerRequest(auth, baseClientInfo, new PushSetTokenRequest(token, gcmVersion));
    }

    public static ServerRequest pushActivateRequest(Auth auth) {
        return new ServerRequest(auth, baseClientInfo, new PushActivateRequest());
    }

    public static ServerRequest pushDeactivateRequest(Auth auth) {
        return new ServerRequest(auth, baseClientInfo, new PushDeactivateRequest());
    }

    public static ServerRequest cancelSearchGame(Auth auth) {
        return new ServerRequest(auth, baseClientInfo, new CancelSearchGameRequest());
    }

}
