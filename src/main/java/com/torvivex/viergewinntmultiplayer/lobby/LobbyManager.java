/*
 * Offers addFriend, which accepts a context and a name and returns without effect.
 */
package com.torvivex.viergewinntmultiplayer.lobby;

import android.content.Context;

public class LobbyManager {

    public void addFriend(Context context, String friendName) {
    }

}
