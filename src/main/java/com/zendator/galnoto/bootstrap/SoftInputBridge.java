package com.zendator.galnoto.bootstrap;

import android.graphics.Rect;

import account.RuntimeSettings;

import com.zendator.core.runtime.RuntimeConfig;
import com.zendator.core.runtime.ScreenController;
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
        // The version reported here is the stored soft input height preference.
        return PreferenceStoreProvider.getInstance().getInt("soft_input_height");
    }

    @Override
    public void setMode(int navigationBarHeight) {
        // Zero is accepted here, unlike for the status bar height. Negative values are ignored and
        // the previous height is kept.
        if (navigationBarHeight >= 0) {
            GalnoToApplication.getSessionManager().getSystemBarInsets().setNavigationBarHeight(navigationBarHeight);
        }
    }

    @Override
    public void setLevel(int statusBarHeight) {
        // Only positive heights are stored. Zero or a negative value leaves the last stored height
        // in place.
        if (statusBarHeight > 0) {
            GalnoToApplication.getSessionManager().getSystemBarInsets().setStatusBarHeight(statusBarHeight);
        }
    }

    @Override
    public boolean isInBounds(int left, int top, int right, int bottom) {
        // The result is whatever updateBounds returns for the rectangle built from these four
        // edges.
        return GalnoToApplication.getSessionManager().getSystemBarInsets()
                .updateBounds(new Rect(left, top, right, bottom));
    }

    @Override
    public RuntimeSettings getSettings() {
        final SystemBarInsets insets = GalnoToApplication.getSessionManager().getSystemBarInsets();
        // All values come from a single insets object and are passed in the order the
        // RuntimeSettings constructor expects.
        final Rect bounds = insets.getBounds();
        return new RuntimeSettings(
                insets.getStatusBarHeight(),
                insets.getNavigationBarHeight(),
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom
        );
    }
}
