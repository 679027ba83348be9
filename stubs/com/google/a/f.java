/*
 * Stand-in for gson's obfuscated Gson name: wraps the real com.google.gson.Gson (gson 2.10.1).
 */
package com.google.a;

import com.google.gson.Gson;

public final class f {

    private final Gson gson;

    f(Gson gson) {
        this.gson = gson;
    }

    /** toJson(Object) */
    public String a(Object object) {
        return gson.toJson(object);
    }

    /** fromJson(String, Class) */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
