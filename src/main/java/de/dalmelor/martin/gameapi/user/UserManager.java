/*
 * Keeps the users known on the device, tracks which one is current, and stores both in an
 * Activity's private preferences. getInstance hands out one shared instance. load fills it, save
 * writes the current user, a count and each user as indexed JSON, and close just saves. Changes to
 * the list and to the current user go to an optional UserChangeListener. getAuth and
 * changePassword act on the current user, so one must be set first.
 */
package de.dalmelor.martin.gameapi.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torvivex.viergewinntmultiplayer.OldUserPatcher;
import com.torvivex.viergewinntmultiplayer.helper.Logger;

import de.dalmelor.martin.gameapi.Auth;
import de.pelrivio.profile.UserData;

import java.util.ArrayList;

public class UserManager extends ArrayList<User> {

	private final static String debugTag = UserManager.class.getSimpleName();

	private static final long serialVersionUID = 1L;

	public void close(Context activity) {
		save(activity);
	}

	public interface UserChangeListener {
		void onUserSet(User user, boolean isFirstTime);

		void onUserDeleted(User user, boolean deleted);

		void onUserAdded(User user, boolean added);

		void onUserSelected(User user);
	}

	protected UserChangeListener getUserChangeListener() {
		return userChangeListener;
	}

	/**
	 * Registering a listener replays onUserSet at once with isFirstTime true when a current user
	 * exists, so a listener set late still learns the state.
	 */
	public void setUserChangeListener(UserChangeListener userChangeListener) {
		this.userChangeListener = userChangeListener;
		if (userChangeListener != null) {
			if (currentUser != null) {
				this.userChangeListener.onUserSet(currentUser, true);
			}
		}
	}

	private User currentUser;

	private UserChangeListener userChangeListener;

	private static UserManager _instance;

	public static UserManager getInstance() {
		if (_instance == null) {
			_instance = new UserManager();
		}
		return _instance;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	/**
	 * Needs a non-null user with UserData, because the name is logged before the listener is
	 * notified.
	 */
	public void setCurrentUser(User user) {
		currentUser = user;
		Logger.log("New current User", currentUser.getUserData().getUserName());
		if (userChangeListener != null) {
			userChangeListener.onUserSet(user, true);
		}
	}

	/**
	 * Rejects null, the same object already listed, and any entry with the same numeric id via
	 * isUser. For example, a new User with id 7 is refused when one with id 7 is listed. The
	 * listener hears every attempt, rejected ones included, with the outcome flag.
	 */
	public boolean addUser(User user) {
		boolean added = user != null && !this.contains(user);

		for (User userIt : this) {
			if (user != null && user.isUser(userIt)) {
				added = false;
			}
		}

		if (added) {
			this.add(user);
		}
		if (userChangeListener != null) {
			userChangeListener.onUserAdded(user, added);
		}
		return added;
	}

	/**
	 * The current user is never removed here. contains, equals and remove fall back to identity
	 * because User does not override equals, so only the very same instance matches. The listener
	 * is told on every call.
	 */
	public boolean deleteUser(User user) {
		boolean deleted = false;
		if (!(user == null) && this.contains(user)
				&& !user.equals(getCurrentUser())) {
			remove(user);
			deleted = true;
		}
		if (userChangeListener != null) {
			userChangeListener.onUserDeleted(user, deleted);
		}
		return deleted;
	}

	/**
	 * The parsed int id is widened to long for the comparison; returns the first match in list
	 * order, or null.
	 */
	public User getUserByUserID(long userID) {

		for (User user : this) {
			Integer userId = Integer.valueOf(user.getUserData().getUserId());
			if (userId.intValue() == userID) {
				return user;
			}
		}
		return null;
	}

	/**
	 * The OldUserPatcher step runs before the null check, so it receives the context even when it
	 * is null. The context must be an Activity, because getPreferences(0) opens that Activity's
	 * private file, which holds the keys save writes.
	 */
	public void load(Context context) {
		if (OldUserPatcher.hasOlderVersion(context))
			if (!OldUserPatcher.isPatched(context)) {
				OldUserPatcher.overwriteCurrentUser(context);
			}
		Logger.log("Loading", "Users");
		if (context == null) {
			return;
		}
		SharedPreferences appPrefs = ((Activity) context).getPreferences(0);
		int amountOfUsers = appPrefs.getInt("userCount", 0);
		Logger.log("Found", "" + amountOfUsers);
		String currentUserTag = appPrefs.getString("currentUser", "");
		// The stored current user is first restored as a separate object; the loop below swaps in
		// the list entry with the same id, so the current user becomes the instance in the list,
		// which deleteUser's identity checks depend on.
		if (!currentUserTag.equalsIgnoreCase("")) {
			User currentUser = User.fromJSON(currentUserTag);
			setCurrentUser(currentUser);
		}
		String tempUserTag = "";
		// Indexes 0 to userCount-1 match the keys save writes; empty entries are skipped.
		for (int i = 0; i < amountOfUsers; i++) {
			tempUserTag = appPrefs.getString("user_" + i, "");
			if (!tempUserTag.equalsIgnoreCase("")) {
				User user = User.fromJSON(tempUserTag);
				// Appends without clearing the list or going through addUser, so no duplicate
				// check and no onUserAdded callback happen here.
				add(user);
				// isUser returns false for a null argument, so when no current user was stored
				// nothing is replaced.
				if (user.isUser(getCurrentUser())) {
					setCurrentUser(user);
				}
			}
		}

	}

	/**
	 * Writes currentUser, userCount and user_0 onward. Entries left over from an earlier, larger
	 * save stay in preferences but are not read. For example, after saving 3 users and then 2,
	 * user_2 remains, yet load reads only user_0 and user_1.
	 */
	public void save(Context context) {
		Logger.log("Saving", "Users");
		if (context == null) {
			return;
		}

		SharedPreferences appPrefs = ((Activity) context).getPreferences(0);
		SharedPreferences.Editor editor = appPrefs.edit();
		// With no current user, the currentUser entry already stored is left as it was.
		if (getCurrentUser() != null) {
			editor.putString("currentUser", getCurrentUser().toJSON());
		}
		int size = this.size();
		Log.e("USERCOUNT", "USERCOUNT:: " + size);
		editor.putInt("userCount", size);
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				String userJSON = get(i).toJSON();
				editor.putString("user" + "_" + i, userJSON);
			}
		}
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}

	/**
	 * Builds credentials from the current user's id and stored password, which after
	 * changePassword is the MD5 hex string, not the plain text.
	 */
	public Auth getAuth() {
		return new Auth(getCurrentUser().getUserData().getUserId(),
				getCurrentUser().getUserData().getPassword());
	}

	/**
	 * Stores only the hash and sets passwordChanged so the flag is kept in JSON, then saves at
	 * once so the change survives a restart.
	 */
	public void changePassword(Context context, String newPassword) {
		getCurrentUser().getUserData().setPassword(
				HashPassword.getHashPassword(newPassword));
		getCurrentUser().setPasswordChanged(true);
		save(context);
	}
}
