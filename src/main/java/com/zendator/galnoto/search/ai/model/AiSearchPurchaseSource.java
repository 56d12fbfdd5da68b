/*
 * Where a purchase tap came from, as passed to onPurchaseClick and onPurchaseSource.
 */
package com.zendator.galnoto.search.ai.model;

public enum AiSearchPurchaseSource {
    PRIMARY_BUTTON,
    AVATAR,
    BOTTOM_BAR
}
