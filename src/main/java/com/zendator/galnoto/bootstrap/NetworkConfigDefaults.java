package com.zendator.galnoto.bootstrap;

import com.zendator.core.network.NetworkMarker;

/**
 * Uses the default behaviour of {@link NetworkMarker}.
 */
final class NetworkConfigDefaults implements NetworkMarker {

    /**
     * The class has no state, so every instance behaves the same.
     */
    public NetworkConfigDefaults() {}
}
