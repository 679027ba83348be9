/*
 * Holds one game record as Gson-mapped fields and converts it to and from JSON. Only fields marked
 * @Expose take part, so a new field needs both @Expose and @SerializedName to travel. The user
 * field is bound to the JSON key userId yet holds a whole UserData object, so the JSON under that
 * key must be an object that UserData can parse. Team, result, date and scores stay plain strings,
 * with no parsing or checks here.
 */
package de.dalmelor.martin.gameapi.responses;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.pelrivio.profile.UserData;

public class Game {

	@Expose
	@SerializedName("team")
	private String team;

	@Expose
	@SerializedName("userId")
	private UserData user;

	@Expose
	@SerializedName("opponent")
	private UserData opponent;

	@Expose
	@SerializedName("result")
	private String result;

	@Expose
	@SerializedName("date")
	private String date;

	@Expose
	@SerializedName("scoreUser")
	private String scoreUser;

	@Expose
	@SerializedName("scoreOpponent")
	private String scoreOpponent;

	@Expose
	@SerializedName("gameId")
	private String gameId;


	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public UserData getUser() {
		return user;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	public UserData getOpponent() {
		return opponent;
	}

	public void setOpponent(UserData opponent) {
		this.opponent = opponent;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getScoreUser() {
		return scoreUser;
	}

	public void setScoreUser(String scoreUser) {
		this.scoreUser = scoreUser;
	}

	public String getScoreOpponent() {
		return scoreOpponent;
	}

	public void setScoreOpponent(String scoreOpponent) {
		this.scoreOpponent = scoreOpponent;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String toJSON() {
		Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		return g.toJson(this);
	}

	/**
	 * Keys missing from the JSON leave the matching fields null; malformed JSON makes Gson throw a
	 * JsonSyntaxException.
	 */
	public static Game fromJSON(String json) {
		Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		return g.fromJson(json, Game.class);
	}
}
