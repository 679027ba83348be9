/*
 * Stand-in for gson's obfuscated @SerializedName annotation: a() is the JSON name the wrapper
 * com.google.a.g gives the field.
 */
package com.google.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c {
    String a();
}
