/*
 * Stand-in for gson's obfuscated GsonBuilder name: wraps the real com.google.gson.GsonBuilder
 * (gson 2.10.1) and honours both the obfuscated (@a, @c) and the real (@Expose, @SerializedName)
 * annotations.
 */
package com.google.a;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public final class g {

    private final GsonBuilder builder = new GsonBuilder();

    /** excludeFieldsWithoutExposeAnnotation(), for both kinds of annotation. */
    public g a() {
        builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return field.getAnnotation(Expose.class) == null
                        && field.getAnnotation(com.google.a.a.a.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        builder.setFieldNamingStrategy(field -> {
            com.google.a.a.c name = field.getAnnotation(com.google.a.a.c.class);
            return name != null ? name.a() : field.getName();
        });
        return this;
    }

    /** create() */
    public f b() {
        return new f(builder.create());
    }
}
