/*
 * Base class holding the operation tag; setTag is private and getTag final, so subclasses supply
 * the tag through super(tag).
 */
package de.dalmelor.martin.gameapi.requests;

public abstract class SingleRequest {

    protected String tag;

    public SingleRequest(String tag) {
        setTag(tag);
    }

    public final String getTag() {
        return tag;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

}
