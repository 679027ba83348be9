/*
 * Stand-in for the app's online services: the game server that de.brinevo.network talks to
 * (POST /api), the ad-config endpoint (DEFAULT_ADS_URL, POST /ads) and the news endpoint
 * (DEFAULT_NEWS_URL, GET /news), plus a tiny page for the ad and news links. Plain JDK HTTP
 * server + gson, in-memory state, 127.0.0.1:8765.
 */
package de.brinevo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalGameServer {

	/** 8765 is the port the ad and news strings name; -Dlocalserver.port moves the game API */
	private static final int PORT = Integer.getInteger("localserver.port", 8765);
	private static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
	public static final String API_URL = BASE_URL + "api";

	/** index i = minimum score of rank i+1 */
	private static final int[] RANK_POINTS = { 0, 1050, 1100, 1200, 1300, 1400, 1500, 1650, 1800, 2000 };
	private static final int START_SCORE = 1000, WIN = 10, LOSS = -10, DRAW = 0;
	private static final long LOBBY_MILLIS = 60000;
	/** actions that only read; every other action of a POST runs before them */
	private static final Set<String> READS = Set.of("getUserData", "getFriends", "getRanks", "getGlobalInformation",
			"getGameHistory", "getInvitationStatus", "getMoves", "getChatMessages", "getGameStateMessages");
	private static final String PAGE = "<html><body><h2>Four in a Row</h2><p>Local test server.</p></body></html>";

	private static LocalGameServer running;

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Deque<Integer> searchQueue = new ArrayDeque<>();
	/** (from, to) -> rejected */
	private final Map<List<Integer>, Boolean> invitations = new LinkedHashMap<>();
	/** matches not yet handed to that user */
	private final Map<Integer, Game> undelivered = new HashMap<>();
	private final Map<Integer, Game> games = new HashMap<>();
	private final Map<Integer, Deque<String>> chatInbox = new HashMap<>();
	private int nextUserId, nextGameId;

	private static class User {
		int id, score = START_SCORE, wins, losses;
		String name, password, cc = "de", pushToken;
		boolean push = true;
		long lastSeen;
		final Set<Integer> friends = new LinkedHashSet<>();
		final List<Game> history = new ArrayList<>();
	}

	private static class Game {
		int id, team1, team2;
		final Set<Integer> left = new LinkedHashSet<>();
		/** user id -> score delta, once per user */
		final Map<Integer, Integer> results = new HashMap<>();
		final Map<Integer, Deque<String>> moveInbox = new HashMap<>();

		int opponent(int userId) {
			return userId == team1 ? team2 : team1;
		}
	}

	private LocalGameServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/api", ex -> reply(ex, "application/json", answer(postData(ex))));
		http.createContext("/ads", ex -> reply(ex, "application/json", adConfig(postData(ex))));
		http.createContext("/news", ex -> reply(ex, "text/plain", String.join("\n", "1", "Four in a Row",
				"Play online against players from all over the world!", "Show", "Later", BASE_URL)));
		http.createContext("/", ex -> reply(ex, "text/html", PAGE));
		reset();
		http.start();
	}

	public static synchronized LocalGameServer start() {
		if (running == null) {
			try {
				running = new LocalGameServer();
			} catch (IOException e) {
				throw new IllegalStateException("cannot listen on " + BASE_URL, e);
			}
		}
		return running;
	}

	public static void main(String[] args) {
		start();
		System.out.println("LocalGameServer listening on " + BASE_URL);
	}

	public synchronized void reset() {
		users.clear();
		searchQueue.clear();
		invitations.clear();
		undelivered.clear();
		games.clear();
		chatInbox.clear();
		nextUserId = 1;
		nextGameId = 1;
	}

	/** whether that user wants pushes (activatePush/deactivatePush); null for an unknown user */
	public synchronized Boolean pushEnabled(String userId) {
		User u = users.get(Integer.valueOf(userId));
		return u == null ? null : u.push;
	}

	/** the push token last sent by that user (setPushToken), or null */
	public synchronized String pushToken(String userId) {
		return users.get(Integer.valueOf(userId)).pushToken;
	}

	// ------------------------------------------------------------------ HTTP

	private static String postData(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : body.split("&")) {
			if (field.startsWith("postData=")) {
				return URLDecoder.decode(field.substring("postData=".length()), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static void reply(HttpExchange ex, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String adConfig(String postData) {
		JsonObject request = postData.isEmpty() ? new JsonObject() : JsonParser.parseString(postData).getAsJsonObject();
		String size = request.has("size") ? request.get("size").getAsString() : "interstitial";
		// banners from AdMob (its stand-in view), interstitials from the app's own WebView vendor
		return obj("network", size.equals("banner") ? "admob" : "webview", "type", size,
				"channel", BASE_URL + "ad", "secret", "", "loadtime", "1000", "interstitialGap", "60000",
				"interval", "30").toString();
	}

	// ------------------------------------------------------------------ game API

	private synchronized String answer(String postData) {
		JsonObject out = new JsonObject();
		try {
			JsonObject request = JsonParser.parseString(postData).getAsJsonObject();
			JsonObject actions = request.has("requests") ? request.getAsJsonObject("requests") : new JsonObject();
			User me = null;
			if (request.has("auth")) {
				JsonObject auth = request.getAsJsonObject("auth");
				me = users.get(number(auth, "userId"));
				if (me != null && !me.password.equals(string(auth, "password"))) {
					me = null;
				}
			}
			if (me == null && !actions.has("createUser") && !actions.has("loginUser")) {
				throw new IllegalArgumentException("auth failed");
			}
			if (me != null) {
				me.lastSeen = System.currentTimeMillis();
			}
			List<String> names = new ArrayList<>(actions.keySet());
			names.sort(Comparator.comparing(READS::contains));
			JsonObject response = new JsonObject();
			for (String action : names) {
				JsonElement body = perform(action, actions.getAsJsonObject(action), me);
				if (body != null) {
					response.add(action, body);
				}
			}
			out.add("status", obj("result", "ok", "message", ""));
			out.add("response", response);
		} catch (RuntimeException e) {
			out.add("status", obj("result", "error", "message", e.getMessage() != null ? e.getMessage() : e.toString()));
		}
		return out.toString();
	}

	private JsonElement perform(String action, JsonObject r, User me) {
		switch (action) {
		case "createUser": {
			while (byName("Player" + nextUserId) != null) {
				nextUserId++;
			}
			User u = new User();
			u.id = nextUserId++;
			u.name = "Player" + u.id;
			u.password = String.format("%032x", new BigInteger(128, random));
			// the app sends {}; a test's own player may name another country
			if (r.has("cc")) {
				u.cc = string(r, "cc");
			}
			u.lastSeen = System.currentTimeMillis();
			users.put(u.id, u);
			return wrap("user", user(u, u));
		}
		case "loginUser": {
			User u = byName(string(r, "userName"));
			String password = string(r, "password");
			if (u == null || !(u.password.equals(password) || md5(u.password).equals(password))) {
				throw new IllegalArgumentException("auth failed");
			}
			u.lastSeen = System.currentTimeMillis();
			return wrap("user", user(u, u));
		}
		case "getUserData":
			return wrap("user", user(existing(r, "userId"), me));
		case "setName": {
			String name = string(r, "userName").trim();
			User other = byName(name);
			if (other != null && other != me) {
				throw new IllegalArgumentException("name already exists");
			}
			me.name = name;
			return null;
		}
		case "setPassword":
			me.password = string(r, "newPassword");
			return null;
		case "getFriends": {
			JsonArray list = new JsonArray();
			me.friends.forEach(id -> list.add(user(users.get(id), me)));
			return wrap("friendList", list);
		}
		case "addFriend": {
			User friend = byName(string(r, "friendName"));
			if (friend == null) {
				throw new IllegalArgumentException("friend_not_found");
			}
			me.friends.add(friend.id);
			return null;
		}
		case "deleteFriend":
			me.friends.remove(number(r, "friendId"));
			return null;
		case "getRanks": {
			JsonArray list = new JsonArray();
			byScore().stream().filter(u -> !r.has("cc") || u.cc.equals(string(r, "cc")))
					.forEach(u -> list.add(user(u, me)));
			return wrap("rankList", list);
		}
		case "getGlobalInformation": {
			JsonArray points = new JsonArray();
			for (int p : RANK_POINTS) {
				points.add(String.valueOf(p));
			}
			return wrap("rankToPoints", points);
		}
		case "getGameHistory": {
			User u = existing(r, "userId");
			JsonArray list = new JsonArray();
			for (int i = u.history.size() - 1; i >= 0; i--) {
				list.add(game(u.history.get(i), u, me));
			}
			return list;
		}
		case "searchGame":
			return searchGame(me);
		case "cancelSearchGame": {
			searchQueue.remove(me.id);
			invitations.entrySet().removeIf(e -> e.getKey().get(0) == me.id && !e.getValue());
			Game g = undelivered.remove(me.id);
			if (g != null) {
				g.left.add(me.id);
			}
			return null;
		}
		case "inviteUser":
			return inviteUser(me, number(r, "userId"));
		case "getInvitationStatus":
			for (Map.Entry<List<Integer>, Boolean> e : invitations.entrySet()) {
				if (e.getKey().get(1) == me.id && !e.getValue()) {
					JsonObject body = wrap("invitationStatus", obj("status", "true"));
					body.add("user", user(users.get(e.getKey().get(0)), me));
					return body;
				}
			}
			return wrap("invitationStatus", obj("status", "false"));
		case "rejectInvitation":
			invitations.replaceAll((k, rejected) -> rejected || k.get(1) == me.id);
			return null;
		case "sendMove": {
			JsonObject move = r.getAsJsonObject("move");
			Game g = games.get(number(move, "gameId"));
			if (g != null) {
				g.moveInbox.computeIfAbsent(g.opponent(me.id), k -> new ArrayDeque<>()).add(string(move, "moveString"));
			}
			return null;
		}
		case "getMoves": {
			Game g = games.get(number(r, "gameId"));
			Deque<String> inbox = g == null ? null : g.moveInbox.get(me.id);
			JsonArray moves = new JsonArray();
			if (inbox != null && !inbox.isEmpty()) {
				moves.add(obj("gameId", String.valueOf(g.id), "moveString", inbox.poll()));
			}
			return wrap("moves", moves);
		}
		case "sendChatMessage":
			chatInbox.computeIfAbsent(number(r, "toUserId"), k -> new ArrayDeque<>()).add(string(r, "message"));
			return null;
		case "getChatMessages": {
			Deque<String> inbox = chatInbox.get(me.id);
			JsonArray messages = new JsonArray();
			if (inbox != null && !inbox.isEmpty()) {
				messages.add(obj("message", inbox.poll()));
			}
			return wrap("chatMessages", messages);
		}
		case "getGameStateMessages": {
			Game g = games.get(number(r, "gameId"));
			boolean opponentLeft = g != null && g.left.contains(g.opponent(me.id));
			// the requester's own side is gone once the game counts him as left (e.g. his leaveGame)
			boolean ownLeft = g != null && g.left.contains(me.id);
			JsonObject body = obj("regularLeftGame", String.valueOf(opponentLeft), "opponentDisconnect", "false",
					"ownDisconnect", String.valueOf(ownLeft), "opponentHasChanged", "false");
			if (g != null) {
				body.add("opponent", user(users.get(g.opponent(me.id)), me));
			}
			return body;
		}
		case "leaveGame": {
			// leaving an unfinished game forfeits it: the leaver loses, the opponent wins
			Game g = games.get(number(r, "gameId"));
			if (g != null && (g.team1 == me.id || g.team2 == me.id)) {
				g.left.add(me.id);
				if (!g.results.containsKey(me.id)) {
					result(g, me.id, LOSS);
					result(g, g.opponent(me.id), WIN);
				}
			}
			return null;
		}
		case "reportGameResult": {
			Game g = games.get(number(r, "gameId"));
			if (g != null && (g.team1 == me.id || g.team2 == me.id)) {
				String result = string(r, "result");
				result(g, me.id, "won".equals(result) ? WIN : "lost".equals(result) ? LOSS : DRAW);
			}
			return null;
		}
		case "activatePush":
		case "deactivatePush":
			me.push = action.equals("activatePush");
			return null;
		case "setPushToken":
			me.pushToken = string(r, "token");
			return null;
		default:
			throw new IllegalArgumentException("unknown action " + action);
		}
	}

	private JsonObject searchGame(User me) {
		Game g = undelivered.remove(me.id);
		if (g != null) {
			return found(g, me);
		}
		searchQueue.remove(me.id);
		if (inGame(me.id)) {
			return notFound(false);
		}
		Integer waiting = searchQueue.poll();
		if (waiting == null) {
			searchQueue.add(me.id);
			return notFound(false);
		}
		return found(newGame(waiting, me.id), me);
	}

	private JsonObject inviteUser(User me, int target) {
		Game g = undelivered.remove(me.id);
		if (g != null) {
			return found(g, me);
		}
		if (Boolean.FALSE.equals(invitations.get(List.of(target, me.id)))) {
			invitations.remove(List.of(target, me.id));
			return found(newGame(target, me.id), me);
		}
		if (Boolean.TRUE.equals(invitations.remove(List.of(me.id, target)))) {
			return notFound(true);
		}
		invitations.put(List.of(me.id, target), false);
		return notFound(false);
	}

	/** a game with the first player as team 1 (moves first); the match still has to reach that player */
	private Game newGame(int first, int second) {
		Game g = new Game();
		g.id = nextGameId++;
		g.team1 = first;
		g.team2 = second;
		games.put(g.id, g);
		undelivered.put(first, g);
		return g;
	}

	private void result(Game g, int userId, int delta) {
		if (g.results.putIfAbsent(userId, delta) == null) {
			User u = users.get(userId);
			u.score += delta;
			u.wins += delta == WIN ? 1 : 0;
			u.losses += delta == LOSS ? 1 : 0;
			u.history.add(g);
		}
	}

	/** in a game that user has neither finished nor left, and the opponent has not left */
	private boolean inGame(int userId) {
		return games.values().stream().anyMatch(g -> (g.team1 == userId || g.team2 == userId)
				&& !g.results.containsKey(userId) && !g.left.contains(userId) && !g.left.contains(g.opponent(userId)));
	}

	// ------------------------------------------------------------------ JSON shapes

	private JsonObject found(Game g, User me) {
		JsonObject body = notFound(false);
		body.addProperty("foundGame", "true");
		body.add("game", game(g, me, me));
		return body;
	}

	private static JsonObject notFound(boolean rejected) {
		return obj("foundGame", "false", "invitationRejected", String.valueOf(rejected));
	}

	/** the game from the view of user; scores are that user's and the opponent's point deltas */
	private JsonObject game(Game g, User user, User viewer) {
		int delta = g.results.getOrDefault(user.id, 0);
		JsonObject o = obj("gameId", String.valueOf(g.id), "team", g.team1 == user.id ? "1" : "2",
				"scoreUser", String.valueOf(delta), "scoreOpponent", String.valueOf(-delta));
		o.add("opponent", user(users.get(g.opponent(user.id)), viewer));
		return o;
	}

	/** every field as a string; the password only in the viewer's own record */
	private JsonObject user(User u, User viewer) {
		List<User> ranking = byScore();
		int rank = 0;
		while (rank < RANK_POINTS.length && u.score >= RANK_POINTS[rank]) {
			rank++;
		}
		String status = inGame(u.id) ? "inGame"
				: System.currentTimeMillis() - u.lastSeen < LOBBY_MILLIS ? "inLobby" : "offline";
		return obj("userId", String.valueOf(u.id), "userName", u.name, "password", u == viewer ? u.password : "",
				"score", String.valueOf(u.score), "rank", String.valueOf(Math.max(rank, 1)),
				"globalRank", String.valueOf(ranking.indexOf(u) + 1), "cc", u.cc, "wins", String.valueOf(u.wins),
				"losses", String.valueOf(u.losses), "scoreWin", String.valueOf(WIN), "scoreLoose", String.valueOf(LOSS),
				"scoreDraw", String.valueOf(DRAW), "status", status,
				"isFriend", String.valueOf(viewer != null && viewer.friends.contains(u.id)));
	}

	private List<User> byScore() {
		List<User> list = new ArrayList<>(users.values());
		list.sort(Comparator.comparingInt((User u) -> -u.score).thenComparingInt(u -> u.id));
		return list;
	}

	private User byName(String name) {
		return users.values().stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
	}

	private User existing(JsonObject r, String key) {
		User u = users.get(number(r, key));
		if (u == null) {
			throw new IllegalArgumentException("no valid player-id reported");
		}
		return u;
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static Integer number(JsonObject o, String key) {
		String s = string(o, key);
		return s == null ? null : Integer.valueOf(s.trim());
	}

	private static JsonObject obj(String... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private static JsonObject wrap(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	private static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
