package com.zendator.galnoto.bootstrap;

import com.zendator.core.network.VersionProvider;

/**
 * Reports the app version code to the networking layer.
 */
final class AppVersionProvider implements VersionProvider {

    public AppVersionProvider() {}

    @Override
    public int getVersionCode() {
        // This constant is returned on every call and changes only when this literal is edited.
        return 80201;
    }
}
