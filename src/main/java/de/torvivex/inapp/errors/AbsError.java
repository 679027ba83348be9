/*
 * Base class giving every in-app error an id and message, set once through subclass constructors.
 */
package de.torvivex.inapp.errors;

import de.torvivex.inapp.InAppError;

/** Base of the in-app errors: an id and a message.
 */
public abstract class AbsError implements InAppError {
    private final int id;
    private final String message;

    public AbsError(int id, String message) {
        this.id = id;
        this.message = message;
    }
}
