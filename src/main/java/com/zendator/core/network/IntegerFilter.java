/*
 * Single-method predicate that decides whether a boxed Integer is accepted.
 */
package com.zendator.core.network;

public interface IntegerFilter {
    boolean accept(Integer value);
}
