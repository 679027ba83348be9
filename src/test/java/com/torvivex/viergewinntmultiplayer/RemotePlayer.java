/*
 * Lets a test act as a second user over HTTP. Each request is built as a JSON envelope, sent
 * URL-encoded as a form field to LocalGameServer.API_URL, and the JSON reply is parsed. A player
 * either comes from a fresh createUser call or wraps known credentials, including the app's own
 * stored account through app(). post hands back any reply; send also asserts status ok and returns
 * only that action's body. beats chains searchGame and reportGameResult calls between two players
 * so that one match is settled.
 */
package com.torvivex.viergewinntmultiplayer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.brinevo.server.LocalGameServer;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A player on another device, played by the test over HTTP against the server stand-in in the
 * app's envelope (form field postData: auth, clientInfo, requests).
 */
class RemotePlayer {

    /**
     * Credentials as the server issued them; id and password form the auth object of every later
     * request this player sends.
     */
    final String id, name, password;
    /** the game the test has matched this player into */
    String gameId;

    /** A new user on the server (the app sends {}). */
    RemotePlayer() {
        this(newUser(new JsonObject()));
    }

    /** A new user from that country. */
    RemotePlayer(String cc) {
        this(newUser(obj("cc", cc)));
    }

    private RemotePlayer(JsonObject user) {
        // Any of the three may be null when the user object lacks the key or holds JSON null,
        // since string() maps both to null.
        this(string(user, "userId"), string(user, "userName"), string(user, "password"));
    }

    RemotePlayer(String id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }

    /** The account the app has stored for its current user, as another device would use it. */
    static RemotePlayer app() {
        UserData u = UserStore.getInstance().getCurrentUser().getUserData();
        return new RemotePlayer(u.getUserId(), u.getUserName(), u.getPassword());
    }

    private static JsonObject newUser(JsonObject body) {
        // The auth is null, so the request carries no auth member: createUser runs before any
        // account exists.
        JsonObject reply = post(null, "createUser", body);
        // The whole reply is the assertion message, so a failure shows the server's status and
        // message text.
        assertEquals(reply.toString(), "ok", result(reply));
        // The path is response.createUser.user; if the reply lacks a level, getAsJsonObject gives
        // null and the next call throws NullPointerException.
        return reply.getAsJsonObject("response").getAsJsonObject("createUser").getAsJsonObject("user");
    }

    /** One action; returns the whole reply (status and response), whatever its result. */
    JsonObject post(String action, JsonObject body) {
        return post(obj("userId", id, "password", password), action, body);
    }

    /**
     * Builds {auth?, clientInfo, requests: {action: body}}, always with exactly one action per
     * request.
     */
    private static JsonObject post(JsonObject auth, String action, JsonObject body) {
        JsonObject request = new JsonObject();
        if (auth != null) {
            request.add("auth", auth);
        }
        request.add("clientInfo", obj("appVersion", "1.0.6", "os", "android"));
        request.add("requests", obj(action, body));
        try {
            // setDoOutput(true) makes the later getOutputStream switch the request from GET to
            // POST.
            HttpURLConnection c = (HttpURLConnection) new URL(LocalGameServer.API_URL).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The JSON is URL-encoded as the value of postData. URLEncoder.encode with a
                // Charset argument needs Java 10 or later.
                out.write(("postData=" + URLEncoder.encode(request.toString(), UTF_8)).getBytes(UTF_8));
            }
            // getInputStream throws IOException for HTTP status 400 and above, so such replies end
            // in the AssertionError below rather than being parsed.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Network and HTTP failures fail the test directly instead of forcing every caller to
            // declare IOException.
            throw new AssertionError(e);
        }
    }

    /** One action that must succeed; returns its response body (null if it has none). */
    JsonObject send(String action, Object... keysAndValues) {
        // keysAndValues alternate key and value, as obj expects; calling with no arguments sends
        // an empty body {}.
        JsonObject reply = post(action, obj(keysAndValues));
        assertEquals(reply.toString(), "ok", result(reply));
        // Returns response.<action>. It is null when the response has no member for that action. A
        // reply with no response object at all throws NullPointerException.
        return reply.getAsJsonObject("response").getAsJsonObject(action);
    }

    /** This player wins a game against the loser over HTTP: +10 points for him, -10 for the loser. */
    void beats(RemotePlayer loser) {
        // This player searches first and waits. The loser's search then finds the match, so its
        // reply must carry foundGame and the game id.
        send("searchGame");
        JsonObject found = loser.send("searchGame");
        // foundGame is compared as text, so a JSON string "true" and a JSON boolean true both
        // pass, because getAsString gives "true" for either.
        assertEquals("true", string(found, "foundGame"));
        String game = string(found.getAsJsonObject("game"), "gameId");
        // This player searches a second time; only success is asserted, and the reply is not read.
        send("searchGame");
        // Both sides report the same gameId with opposite results, each naming the other as
        // opponent.
        send("reportGameResult", "gameId", game, "playedAgainst", loser.id, "result", "won");
        loser.send("reportGameResult", "gameId", game, "playedAgainst", id, "result", "lost");
    }

    static String result(JsonObject reply) {
        return string(reply.getAsJsonObject("status"), "result");
    }

    static String string(JsonObject o, String key) {
        // Returns null for a missing key or JSON null. Numbers and booleans come back as their
        // text, for example 10 gives "10".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A JSON object of keys and values (strings, numbers or JSON objects). */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        // Steps by pairs, so the array must have an even length; an odd length throws
        // ArrayIndexOutOfBoundsException when the last key is read.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonObject) {
                o.add((String) keysAndValues[i], (JsonObject) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keysAndValues[i], (Number) v);
            } else {
                // Any other value is cast to String, so a Boolean throws ClassCastException, while
                // a null value is stored as JSON null.
                o.addProperty((String) keysAndValues[i], (String) v);
            }
        }
        return o;
    }
}
