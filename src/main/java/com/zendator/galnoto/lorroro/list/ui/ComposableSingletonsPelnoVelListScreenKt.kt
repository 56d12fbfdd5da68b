/*
 * Keeps one shared composable lambda whose body emits no UI.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPelnoVelListScreenKt {
    // Empty content slot.
    val `lambda-1`: @Composable () -> Unit = { }
}
