/*
 * One-method string predicate, so a lambda can implement it.
 */
package com.calvivel.app.common.viewholder;

public interface StringMatcher {
    boolean matches(String str);
}
