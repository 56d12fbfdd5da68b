/*
 * Process-wide guard that lets one request run at a time. tryAcquire either takes the free slot
 * or, when asked, cancels the running request by its tag, and release cancels and frees the slot.
 */
package com.zendator.galnoto.recommend.presenter;

import com.zendator.galnoto.http.HttpRequestManager;

import app.core.UnitValue;

public final class RecommendTodayCoordinator {
    public static final RecommendTodayCoordinator INSTANCE = new RecommendTodayCoordinator();
    public static final int LIMIT = 8;

    private static volatile boolean active;

    private RecommendTodayCoordinator() {
    }

    // Takes the slot; when it is taken and cancelActive is set, the running request is cancelled instead.
    public final boolean tryAcquire(boolean cancelActive) {
        synchronized (this) {
            if (!active) {
                active = true;
                return true;
            }
            // When cancelActive is true the flag stays set and the caller still gets true, so it
            // takes over the slot the earlier request held.
            if (!cancelActive) {
                return false;
            }
            // Uses the same string that tag() returns.
            HttpRequestManager.Companion.getInstance().cancelRequest("RecommendTodayCoordinator");

            return true;
        }
    }

    public final void release() {
        synchronized (this) {
            if (active) {
                HttpRequestManager.Companion.getInstance().cancelRequest("RecommendTodayCoordinator");
            }
            active = false;
            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    /**
     * Clears the flag without taking the lock and without cancelling anything.
     */
    public final void reset() {
        active = false;
    }

    public final String tag() {
        return "RecommendTodayCoordinator";
    }
}
