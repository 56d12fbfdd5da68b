/*
 * Outcome of a refresh: one shared Success object, or a Failure whose code and message have
 * defaults.
 */
package com.zendator.core.network

import com.zendator.shared.data.proguard.NotProguard

sealed class RefreshResult {
    data object Success : RefreshResult()
    data class Failure(
        val code: Int = 10003,
        val message: String = ""
    ) : RefreshResult(), NotProguard
}
