/*
 * Provides a version number and loads a DeviceWindowSnapshot.
 */
package com.zendator.core.runtime;

import com.zendator.shared.data.DeviceWindowSnapshot;

public interface RuntimeConfig {
    int getVersion();

    DeviceWindowSnapshot load();
}
