/*
 * Builds the JSON body sent to the game server from optional credentials, client info and a map of
 * sub-requests keyed by each one's action name. The static factories pair the shared default
 * client info with one or two request objects. start hands the serialized body to a DialogPostTask
 * aimed at the configured API URL.
 */
package de.brinevo.network;

import android.app.ProgressDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvivex.viergewinntmultiplayer.AppSettings;

import de.brinevo.network.request.ActivatePushRequest;
import de.brinevo.network.request.AddFriendRequest;
import de.brinevo.network.request.BaseRequest;
import de.brinevo.network.request.CancelSearchGameRequest;
import de.brinevo.network.request.CreateUserRequest;
import de.brinevo.network.request.DeactivatePushRequest;
import de.brinevo.network.request.DeleteFriendRequest;
import de.brinevo.network.request.GetFriendsRequest;
import de.brinevo.network.request.GetGameHistoryRequest;
import de.brinevo.network.request.SetPushTokenRequest;

import java.util.HashMap;

public class GameRequest {
    private static final ClientInfo DEFAULT_CLIENT_INFO = new ClientInfo("android", "1.0.6");
    /**
     * Read once when the class loads, so later changes to AppSettings.apiUrl are not seen by
     * start.
     */
    private static final String SERVER_URL = AppSettings.apiUrl;
    @Expose
    @SerializedName("auth")
    private Credentials auth;
    @Expose
    @SerializedName("clientInfo")
    private ClientInfo clientInfo;
    @Expose
    @SerializedName("requests")
    private HashMap<String, BaseRequest> requests;

    public GameRequest(Credentials credentials, ClientInfo clientInfo, BaseRequest... requests) {
        setAuth(credentials);
        setClientInfo(clientInfo);
        // The map must exist before addRequests runs, because addRequests puts into it directly.
        this.requests = new HashMap<>();
        addRequests(requests);
    }

    public GameRequest setAuth(Credentials credentials) {
        this.auth = credentials;
        return this;
    }

    public GameRequest setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public String toJson() {
        // Only @Expose fields are written, and Gson drops nulls by default, so a request without
        // credentials, such as createUserRequest, has no auth key at all.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public GameRequest addRequests(BaseRequest... requests) {
        for (BaseRequest request : requests) {
            this.requests.put(request.getAction(), request);
        }
        return this;
    }

    public static void start(GameRequest gameRequest, DialogPostTask.DialogCallback dialogCallback, ProgressDialog progressDialog) {
        // execute runs the post on an AsyncTask, so this must be called from the main thread, and
        // it returns before any reply arrives.
        new DialogPostTask(SERVER_URL, gameRequest, dialogCallback, progressDialog).execute(new Void[0]);
    }

    public static GameRequest createUserRequest() {
        return new GameRequest(null, DEFAULT_CLIENT_INFO, new CreateUserRequest());
    }

    public static GameRequest getFriendsRequest(Credentials credentials) {
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new GetFriendsRequest());
    }

    public static GameRequest addFriendRequest(Credentials credentials, String friendName) {
        // Both entries go into the same body, so one post carries the add and a fresh friends
        // query.
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new AddFriendRequest(friendName), new GetFriendsRequest());
    }

    public static GameRequest getGameHistoryRequest(Credentials credentials, int userId) {
        // The id travels as text; for example 42 becomes "42".
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new GetGameHistoryRequest(String.valueOf(userId)));
    }

    public static GameRequest deleteFriendRequest(Credentials credentials, int friendId) {
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new DeleteFriendRequest(String.valueOf(friendId)), new GetFriendsRequest());
    }

    public static GameRequest setPushTokenRequest(Credentials credentials, String token, String gcmVersion) {
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new SetPushTokenRequest(token, gcmVersion));
    }

    public static GameRequest activatePushRequest(Credentials credentials) {
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new ActivatePushRequest());
    }

    public static GameRequest deactivatePushRequest(Credentials credentials) {
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new DeactivatePushRequest());
    }

    public static GameRequest cancelSearchGameRequest(Credentials credentials) {
        return new GameRequest(credentials, DEFAULT_CLIENT_INFO, new CancelSearchGameRequest());
    }
}
