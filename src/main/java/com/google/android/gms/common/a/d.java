/*
 * Holds an int, a long and a k of String to Long; the no-argument constructor uses 10, 60000 and a
 * k built with 10, while the other takes both values and builds k with no argument.
 */
package com.google.android.gms.common.a;

import android.support.a.e.k;

public class d
{
    private final int b;
    private final long a;
    private final k<String, Long> c;

    public d()
    {
        a = 60000L;
        b = 10;
        c = new k<>(10);
    }

    public d(int b, long a)
    {
        this.a = a;
        this.b = b;
        c = new k<>();
    }
}
