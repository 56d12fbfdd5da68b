/*
 * Like and Pass each carry three animation timings in milliseconds, and getIntroDurationMs derives
 * the intro span from two of them.
 */
package com.zendator.galnoto.ixlavo.recommend.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoRecommendSwipeAction {
    Like(350, 300, 300),
    Pass(300, 0, 150);

    public static EnumEntries<IxlaVoRecommendSwipeAction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int bounceDurationMs;
    private final int holdDurationMs;
    private final int showDurationMs;

    /**
     * The parameters come in show, bounce, hold order, unlike the order the fields are declared
     * in, so Like is 350 ms show, 300 ms bounce and 300 ms hold.
     */
    IxlaVoRecommendSwipeAction(int showDurationMs, int bounceDurationMs, int holdDurationMs) {
        this.showDurationMs = showDurationMs;
        this.bounceDurationMs = bounceDurationMs;
        this.holdDurationMs = holdDurationMs;
    }

    public final int getShowDurationMs() {
        return this.showDurationMs;
    }

    public final int getBounceDurationMs() {
        return this.bounceDurationMs;
    }

    public final int getHoldDurationMs() {
        return this.holdDurationMs;
    }

    /**
     * The hold time is left out: Like gives 350 + 300 = 650 ms and Pass gives 300 + 0 = 300 ms.
     */
    public final int getIntroDurationMs() {
        return this.showDurationMs + this.bounceDurationMs;
    }
}
