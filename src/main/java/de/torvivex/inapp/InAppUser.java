/*
 * Holds a store user's id, fixed at construction and only readable.
 */
package de.torvivex.inapp;

/** The store's user.
 */
public class InAppUser {
    private String id;

    public InAppUser(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
