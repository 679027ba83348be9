/*
 * Stand-in for an obfuscated support-library map class (android.support.a.e.k): a plain generic
 * map with the two constructors its one caller uses.
 */
package android.support.a.e;

import java.util.HashMap;

public class k<K, V> extends HashMap<K, V> {

    public k() {
        super();
    }

    public k(int capacity) {
        super(capacity);
    }
}
