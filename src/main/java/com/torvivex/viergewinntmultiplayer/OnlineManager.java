/*
 * Keeps the current user's account in UserStore in step with the server. loadOrCreateUser loads
 * the stored account. If none exists, it asks the server for a new user and stores and saves the
 * returned one in the callback; otherwise it refreshes the existing one through refreshUser.
 * getCurrentUser does the same load and then either returns the stored data or starts creation and
 * throws.
 */
package com.torvivex.viergewinntmultiplayer;

import android.content.Context;
import android.util.Log;

import de.brinevo.network.DialogPostTask.DialogCallback;
import de.brinevo.network.GameRequest;
import de.brinevo.network.GameResponse;
import de.brinevo.network.request.GetUserDataRequest;
import de.pelrivio.profile.UserAccount;
import de.pelrivio.profile.UserData;
import de.pelrivio.profile.UserStore;

public class OnlineManager {

	public void loadOrCreateUser(final Context context) {
		DialogCallback callback = new DialogCallback() {

			@Override
			public void onSuccess(String message) {
				Log.d("OnlineManager", "onResponse " + message);
			}

			@Override
			public void onError(Exception ex) {
				Log.d("OnlineManager", "onError " + ex);
			}

			@Override
			public void onCancel() {
				Log.d("OnlineManager", "Canceled");
			}

			// Only the new-user part of the response is read. Its user data becomes the current
			// UserAccount and is saved at once, so the next load finds it.
			@Override
			public void onResponse(GameResponse response) {
				// we are only waiting on the response for the newly created user here
				Log.e("OnlineManager", "onResponseReceived");
				UserStore.getInstance().setCurrentUser(new UserAccount(response.getResponse().getNewUserResponse().getUserData()));
				UserStore.getInstance().save(context);
				
				Logger.logApi("Loaded Userdata for User "
						+ response.getResponse().getNewUserResponse().getUserData().getUserName() + "  ID: "
						+ response.getResponse().getNewUserResponse().getUserData().getUserId());

			}

			@Override
			public void onFailure(String message) {
				Log.e("OnlineManager", "onErrorMessage " + message);
			}
		};	

		UserStore store = UserStore.getInstance();
		// Loading first means a user saved in an earlier run is found before a new one is
		// requested.
		store.load(context);

		if (store.getCurrentUser() == null) {
			GameRequest request = GameRequest.createUserRequest();
			GameRequest.start(request, callback, null);
			Logger.logApi("Creating New User");
		} else {
			Logger.logApi("User Already defined");
			refreshUser(context);
		}	
		
		
	}

	public void refreshUser(final Context context) {

		DialogCallback callback = new DialogCallback() {

			@Override
			public void onSuccess(String message) {

			}

			@Override
			public void onError(Exception ex) {
				Log.e("OnlineManager", "onError " + ex);
			}

			@Override
			public void onCancel() {

			}

			// Replaces only the user data on the stored account with the server's copy, then saves
			// it.
			@Override
			public void onResponse(GameResponse response) {
				// we are only waiting on a GetUserData Response here
				UserStore.getInstance().getCurrentUser().setUserData(response.getResponse().getUserResult().getUser());
				UserStore.getInstance().save(context);
				Logger.logApi("Loaded Userdata for User "
						+ response.getResponse().getUserResult().getUser().getUserName() + "  ID: "
						+ response.getResponse().getUserResult().getUser().getUserId());
			}

			@Override
			public void onFailure(String message) {
				Log.e("OnlineManager", "onErrorMessage " + message);
			}
		};
		// Requests the data for the stored user's id, so a current user must already exist when
		// this is called.
		GameRequest.start(new GameRequest(UserStore.getInstance().getCredentials(),
				AppSettings.getApiClient(), new GetUserDataRequest(UserStore.getInstance().getCurrentUser()
						.getUserData().getUserId())), callback, null);
		
		
	}

	/**
	 * returns the current user as the <code>UserData</code> Object
	 * 
	 * @param context
	 *            the <code>Context</code> in the which this method is called
	 * @return the Current player
	 * @throws NullPointerException
	 *             if no user is found which means that a new user is being created
	 */
	public UserData getCurrentUser(Context context) throws NullPointerException {

		UserStore store = UserStore.getInstance();
		store.load(context);

		// With no stored user, creation starts in the background and the caller gets a
		// NullPointerException right away. A later call finds the user once the create response
		// has been saved.
		if (store.getCurrentUser() == null) {
			loadOrCreateUser(context);
			throw new NullPointerException();
		} else {
			Logger.logApi("User Already defined");
			return store.getCurrentUser().getUserData();
		}
	}
}
