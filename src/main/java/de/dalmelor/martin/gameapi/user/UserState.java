/*
 * Three states a user can be in: offline, in the lobby, or in a game.
 */
package de.dalmelor.martin.gameapi.user;

public enum UserState {
	OFFLINE, LOBBY, GAME
}
