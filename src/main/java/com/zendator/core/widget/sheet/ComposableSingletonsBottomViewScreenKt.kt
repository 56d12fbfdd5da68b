/*
 * Holds one shared composable lambda that draws nothing, kept in a static field.
 */
package com.zendator.core.widget.sheet

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBottomViewScreenKt {
	@JvmField
	val lambda1: @Composable () -> Unit = {}
}
