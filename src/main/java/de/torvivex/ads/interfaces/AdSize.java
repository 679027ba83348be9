package de.torvivex.ads.interfaces;

/**
 * An ad format as sent to the ad server.
 */
public interface AdSize {
	/** @return the value sent as "size" */
	String size();
}
