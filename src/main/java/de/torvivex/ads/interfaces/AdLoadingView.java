/*
 * Two calls bracketing the wait before an interstitial shows.
 */
package de.torvivex.ads.interfaces;

/**
 * Shown while an interstitial waits for its load time.
 */
public interface AdLoadingView {
	void show();

	void hide();
}
