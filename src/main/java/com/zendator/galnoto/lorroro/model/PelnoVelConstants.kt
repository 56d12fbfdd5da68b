/*
 * Auto-refresh interval of thirty seconds, expressed in milliseconds.
 */
package com.zendator.galnoto.lorroro.model

object PelnoVelConstants {
    const val AUTO_REFRESH_INTERVAL_MS = 30_000L
}
