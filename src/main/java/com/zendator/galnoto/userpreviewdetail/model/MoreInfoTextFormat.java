/*
 * Four constants with no fields or methods; ordinals follow the declaration order.
 */
package com.zendator.galnoto.userpreviewdetail.model;

public enum MoreInfoTextFormat {
    PLAIN,
    INCOME,
    OWN_CAR,
    NO_CAR,
}
