/*
 * Keeps the app's user accounts in one shared list and persists them, together with the selected
 * current user, as JSON strings in an Activity's private preferences. load reads the keys
 * userCount, currentUser and user_0 to user_(n-1), and save writes the same keys, so both must get
 * the same Activity for the data to match. Setting the current user notifies an optional listener.
 * getCredentials and changePassword work on the current user and require one to be set.
 */
package de.pelrivio.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torvivex.viergewinntmultiplayer.UserPrefs;
import com.torvivex.viergewinntmultiplayer.util.LogUtil;

import de.brinevo.network.Credentials;

import java.util.ArrayList;

public class UserStore extends ArrayList<UserAccount> {
	
	//------------------------------------------------------------------------------
	private final static long serialVersionUID = 1L;
	
	
	/**
	 * the current user is a user that is selected
	 */
	private UserAccount currentUser;
	

	
	
	//------------------------------------------------------------------------------
	private static UserStore instance = null;
	/**
	 * Created on the first call; the shown code never resets it, so the list lives as long as the
	 * process.
	 */
	public static UserStore getInstance(){
		if(instance == null){
			instance = new UserStore();
		}
		
		return instance;
	}
	//------------------------------------------------------------------------------
	// GETTER / SETTER
	
	public UserAccount getCurrentUser() {
		return currentUser;
	}

	/**
	 * The argument must be non-null and carry UserData, because its user name is logged before the
	 * listener runs.
	 */
	public void setCurrentUser(UserAccount currentUser) {
		this.currentUser = currentUser;
		
		LogUtil.logError("New current User", this.currentUser.getUserData().getUserName());
		
		if(listener != null){
			listener.onCurrentUserChanged(currentUser, true);
		}
	}
	
	public interface CurrentUserListener{
		public void onCurrentUserChanged(UserAccount user, boolean isLoggedIn);
	}
	
	private CurrentUserListener listener;

	//------------------------------------------------------------------------------
	// LOAD / SAVE
	@SuppressWarnings("deprecation")
	public void load(Context context){
		
		
		// The UserPrefs migration runs before anything is read, only when a current user exists
		// there and isPatched reports false.
		if(UserPrefs.hasCurrentUser(context) && !UserPrefs.isPatched(context)){
			UserPrefs.migrateLegacyPrefs(context);
		}
		
		LogUtil.logError("Loading", "Users");
		
		UserAccount user;
		String key;
		int userCount = 0;
		
		// A null context loads nothing and leaves the list unchanged.
		if(context == null){
			return;
		}
		
		// The context must be an Activity; getPreferences data belongs to that Activity, so save
		// must use the same one.
		Activity act = (Activity) context;
		SharedPreferences settings = act.getPreferences(Context.MODE_PRIVATE);
		
		key = "userCount";
		userCount = settings.getInt(key, 0);
		LogUtil.logError("Found", "" + userCount);
		
		
		key = "currentUser";
		String jsonUser = settings.getString(key, "");
		
		// The current user is restored first and then replaced below by its matching list entry,
		// so currentUser and the list share one object. For example, if the currentUser JSON and
		// user_2 have the same id, name and password, setCurrentUser fires twice, the second time
		// with the list instance.
		if(!jsonUser.equalsIgnoreCase("")){
			setCurrentUser(UserAccount.fromJson(jsonUser));
		}
		
		for(int i = 0; i < userCount; i++){
			key = "user_"+i;
			jsonUser = settings.getString(key, "");
			
			if(!jsonUser.equalsIgnoreCase("")){
				user = UserAccount.fromJson(jsonUser);
				// Entries are appended and the list is not cleared first, so a second call to load
				// adds every stored account again.
				this.add(user);
				
				if(getCurrentUser() != null && user.getUserData().equals(getCurrentUser().getUserData())){
					setCurrentUser(user);
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void save(Context context){
		LogUtil.logError("Saving", "Users");
		if(context == null){
			return;
		}
		
		Activity act = (Activity) context;
		SharedPreferences settings = act.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		String key = "currentUser";
		// With no current user, any currentUser key stored earlier is left in place rather than
		// removed.
		if(getCurrentUser() != null){
			editor.putString(key, getCurrentUser().toJson());
		}
		
		key = "userCount";
		int userCount = this.size();
		Log.e("USERCOUNT", "USERCOUNT:: "+userCount);
		// The count is written even when it is zero. user_i keys beyond the new count stay stored,
		// but load never reads them because it stops at userCount.
		editor.putInt(key, userCount);
		if(userCount > 0){
			
			for(int i=0; i<userCount; i++){
				UserAccount user = this.get(i);
				String jsonUser = user.toJson();
				key = "user_" + i;
				editor.putString(key, jsonUser);
			}
		}
		
		// commit writes synchronously and blocks until the data is stored.
		editor.commit();
		
	}
	
	//------------------------------------------------------------------------------
	
	public Credentials getCredentials(){
		// Throws NullPointerException when no current user is set.
		return new Credentials(getCurrentUser().getUserData().getUserId(), getCurrentUser().getUserData().getPassword());
	}
	
	/**
	 * 
	 * @param customersPassword the customers password.
	 * this will set password changed for current user to true
	 */
	public void changePassword(Context context, String customersPassword){
		// Stores the MD5 hex of the new password, so getCredentials afterwards returns the hash.
		// Setting the flag and saving persist the change immediately.
		getCurrentUser().getUserData().setPassword(Md5Hash.md5(customersPassword));
		getCurrentUser().setPasswordChanged(true);
		save(context);
	}
}
