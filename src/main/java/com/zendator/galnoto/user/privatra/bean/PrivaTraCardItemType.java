/*
 * Six constants with no fields or methods; their ordinal values follow the declaration order.
 */
package com.zendator.galnoto.user.privatra.bean;

public enum PrivaTraCardItemType {
    NONE,
    DEFAULT,
    MATCH,
    LOOK,
    UNENABLE,
    EXPIRED,
}
