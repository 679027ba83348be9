package de.torvivex.inapp;

/** An error reported by an {@link InAppManager} or the {@link ProductManager}.
 */
public interface InAppError {
}
