/*
 * Holds per-request options: no minimum delay and automatic token refresh by default.
 */
package com.zendator.core.network

import com.zendator.shared.data.proguard.NotProguard

data class NetworkRequestPolicy(
    val minDelayMillis: Long = 0L,
    val enableAutoRefreshToken: Boolean = true
) : NotProguard
