/*
 * An Exception subclass that carries one int value, read through its accessor.
 */
package com.dortara.a.b;

public class b extends Exception
{
    private static final long serialVersionUID = -251711421440827767L;
    private int a;

    public int a()
    {
        return a;
    }
}
