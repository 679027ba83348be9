/*
 * Produces random strings of a fixed length drawn from the 36 characters 0-9 and a-z, with the
 * alphabet filled once in the static block.
 */
package de.torvivex.utilslib.hash;

import java.util.Random;

public class RandomHash {
    private static final char[] symbols = new char[36];

    static {
        for (int idx = 0; idx < 10; ++idx)
            symbols[idx] = (char) ('0' + idx);
        for (int idx = 10; idx < 36; ++idx)
            symbols[idx] = (char) ('a' + idx - 10);
    }

    private final Random random = new Random();

    /**
     * Every nextString call reuses this array and copies it into a new String, so concurrent calls
     * on one instance write into the same array.
     */
    private final char[] buf;

    public RandomHash(int length) {
        if (length < 1)
            throw new IllegalArgumentException("length < 1: " + length);
        buf = new char[length];
    }

    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }
}
