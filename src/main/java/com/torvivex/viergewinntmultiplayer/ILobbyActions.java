/*
 * Declares four lobby callbacks, each taking a user name or a nickname.
 */
package com.torvivex.viergewinntmultiplayer;

public interface  ILobbyActions {
    void onAddFriend(String userName);
    void onChangeNick(String newNick);
    void onInviteUser(String userNameToInvite);
    void ondeleteFriend(String userToDelete);

}
