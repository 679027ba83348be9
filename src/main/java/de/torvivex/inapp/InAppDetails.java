/*
 * Exposes a store product's title, price and description as plain strings.
 */
package de.torvivex.inapp;

/** Product details given by the store.
 */
public interface InAppDetails {
    String title();

    String price();

    String description();
}
