/*
 * Supplies an integer version code through a single getter.
 */
package com.zendator.core.network;

public interface VersionProvider {
    int getVersionCode();
}
