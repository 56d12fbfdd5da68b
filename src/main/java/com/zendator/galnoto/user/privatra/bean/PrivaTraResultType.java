/*
 * Four constants with no fields or methods; ordinals follow the declaration order.
 */
package com.zendator.galnoto.user.privatra.bean;

public enum PrivaTraResultType {
    NONE,
    EDIT,
    DONE,
    LOOK_TARGET,
}
