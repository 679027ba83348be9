/*
 * Per-vendor SDK setup taking the ad server reply, plus a flag telling whether it ran.
 */
package de.torvivex.ads.interfaces;

import android.content.Context;

import de.torvivex.ads.VolleyAdResponse;

/**
 * Initializes a vendor SDK once, before its first load.
 */
public interface Initializer {
	void initialize(Context context, VolleyAdResponse response);

	boolean isInitialized();
}
