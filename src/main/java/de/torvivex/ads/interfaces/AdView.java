/*
 * Life-cycle calls forwarded to a vendor banner, plus access to its View.
 */
package de.torvivex.ads.interfaces;

import android.view.View;

/**
 * A loaded banner of any vendor.
 */
public interface AdView {
	void pause();

	void resume();

	void destroy();

	/** @return the view added to the layout */
	View view();
}
