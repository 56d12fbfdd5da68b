/*
 * Provides the MviHost to composables, null when none is set, and a remembered callback that
 * finishes that host or does nothing without one.
 */
package com.zendator.galnoto.base.mvi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

val LocalMviHost = staticCompositionLocalOf<MviHost?> { null }

@Composable
fun rememberFinishMviHost(): () -> Unit {
    val host = LocalMviHost.current
    return remember(host) {
        {
            host?.finishHost()
        }
    }
}
