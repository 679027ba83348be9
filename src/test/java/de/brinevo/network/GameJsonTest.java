/*
 * Pins the JSON wire format of the game client without a network. GameRequest.toJson must produce
 * the auth, clientInfo and requests envelope, keyed by action name. GameResponse.parse must map an
 * ok reply into typed bodies. An error reply must keep its status, and malformed text must give a
 * null status instead of an exception.
 */
package de.brinevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class GameJsonTest {

    @Test
    public void requestCarriesAuthClientInfoAndEachAction() {
        JsonObject json = JsonParser.parseString(
                GameRequest.addFriendRequest(new Credentials("42", "secret"), "Bob").toJson()).getAsJsonObject();
        assertEquals("42", json.getAsJsonObject("auth").get("userId").getAsString());
        assertEquals("secret", json.getAsJsonObject("auth").get("password").getAsString());
        assertEquals("android", json.getAsJsonObject("clientInfo").get("os").getAsString());
        JsonObject requests = json.getAsJsonObject("requests");
        assertEquals("Bob", requests.getAsJsonObject("addFriend").get("friendName").getAsString());
        // addFriendRequest also queues getFriends with an empty body, so one request carries both
        // actions.
        assertEquals(0, requests.getAsJsonObject("getFriends").size());
        // The action name is only the key under requests; it is never repeated as a field inside
        // the body.
        assertFalse(requests.getAsJsonObject("addFriend").has("action"));

        JsonObject create = JsonParser.parseString(GameRequest.createUserRequest().toJson()).getAsJsonObject();
        // createUser goes out with no auth member, since no account exists yet.
        assertFalse(create.has("auth"));
        assertTrue(create.getAsJsonObject("requests").has("createUser"));
    }

    @Test
    public void okAnswerParsesIntoBodies() {
        // Values arrive as strings, for example scoreUser "10". getFriends is an object wrapping
        // friendList, while getGameHistory is a bare array.
        GameResponse response = GameResponse.parse("{\"status\":{\"result\":\"ok\",\"message\":\"\"},"
                + "\"response\":{\"getFriends\":{\"friendList\":[{\"userId\":\"7\",\"userName\":\"Bob\"}]},"
                + "\"getGameHistory\":[{\"gameId\":\"3\",\"team\":\"1\",\"scoreUser\":\"10\"}]}}");
        assertTrue(response.getStatus().isSuccess());
        assertEquals("Bob", response.getResponse().getFriends().getFriendList().get(0).getUserName());
        assertEquals("3", response.getResponse().getGameHistory().get(0).getGameId());
    }

    @Test
    public void errorAndBrokenAnswers() {
        GameResponse error = GameResponse.parse("{\"status\":{\"result\":\"error\",\"message\":\"auth failed\"}}");
        assertFalse(error.getStatus().isSuccess());
        assertEquals("auth failed", error.getStatus().getMessage());
        // An error reply without a response member parses to a null response, not an empty one.
        assertNull(error.getResponse());

        // an array where an object belongs fails the whole parse
        assertNull(GameResponse.parse("{\"status\":{\"result\":\"ok\"},\"response\":{\"getFriends\":[]}}").getStatus());
        // Text that is not JSON still gives a response object, but its status is null, so callers
        // must check getStatus for null before calling isSuccess.
        assertNull(GameResponse.parse("not json").getStatus());
    }
}
