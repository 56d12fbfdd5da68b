/*
 * Routes the shared runtime's screen queries to the insets tracker, which the session manager
 * exposes through getImManager(). The setters store bar heights and window bounds, and load reads
 * all of them back into a single snapshot. getVersion instead returns the integer stored under the
 * soft_input_height preference key.
 */
package com.zendator.galnoto.bootstrap;

import android.graphics.Rect;


import com.zendator.core.runtime.RuntimeConfig;
import com.zendator.core.runtime.ScreenController;
import com.zendator.shared.data.DeviceWindowSnapshot;
import com.zendator.galnoto.GalnoToApplication;

import app.kit.SystemBarInsets;

import app.preferences.PreferenceStoreProvider;

/**
 * Bridges shared Activity chrome queries to the application-owned insets tracker.
 */
final class SoftInputBridge implements RuntimeConfig, ScreenController {

    public SoftInputBridge() {}

    @Override
    public int getVersion() {
        return PreferenceStoreProvider.getStore().getIntValue("soft_input_height");
    }

    @Override
    public void setMode(int navigationBarHeight) {
        // Zero is accepted as a navigation bar height. A negative value is ignored, and the
        // tracker keeps whatever height it already had.
        if (navigationBarHeight >= 0) {
            GalnoToApplication.getSessionManager().getImManager().setNavigationBarHeight(navigationBarHeight);
        }
    }

    @Override
    public void setScreenLevel(int statusBarHeight) {
        // Unlike the navigation bar, a status bar height of zero is dropped along with negative
        // values, so only positive heights reach the tracker.
        if (statusBarHeight > 0) {
            GalnoToApplication.getSessionManager().getImManager().setStatusBarHeight(statusBarHeight);
        }
    }

    @Override
    public boolean containsPoint(int left, int top, int right, int bottom) {
        // The four edges are wrapped in a new Rect, and the tracker's updateBounds result is
        // returned as is.
        return GalnoToApplication.getSessionManager().getImManager()
                .updateBounds(new Rect(left, top, right, bottom));
    }

    @Override
    public DeviceWindowSnapshot load() {
        final SystemBarInsets insets = GalnoToApplication.getSessionManager().getImManager();
        // All values come from a single insets object and are passed in the order the
        // DeviceWindowSnapshot constructor expects.
        final Rect bounds = insets.getBounds();
        return new DeviceWindowSnapshot(
                insets.getStatusBarHeight(),
                insets.getNavigationBarHeight(),
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom
        );
    }
}
