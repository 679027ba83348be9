/*
 * Stand-in for gson's obfuscated @Expose annotation: the wrapper com.google.a.g serialises a
 * field that carries it (or the real @Expose).
 */
package com.google.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a {
}
