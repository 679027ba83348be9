/*
 * Menu actions, which MenuFragment implements and passes to its dialogs.
 */
package com.torvivex.viergewinntmultiplayer;

public interface MenuActions {
    public void inviteUser(String userId);
    public void addFriend(String name);
    public void removeFriend (String id);
    public void showWelcome(String name);
}
