/*
 * Holds three static composable lambdas that draw the single prompt screen with different subsets
 * of its three texts. Each forwards the caller's modifier and an empty onTertiary handler.
 */
package com.zendator.core.widget.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsSingleImportantWindowScreenKt {
	@JvmField
	val lambda1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
		SingleImportantWindowScreen(
			modifier = modifier,
			primaryText = "提示",
			secondaryText = "请前往系统设置开启麦克风权限",
			tertiaryText = "去设置",
			onTertiary = {}
		)
	}
	@JvmField
	val lambda2: @Composable (Modifier) -> Unit = { modifier: Modifier ->
		SingleImportantWindowScreen(
			modifier = modifier,
			primaryText = "麦克风权限已关闭，请前往系统设置开启",
			tertiaryText = "去设置",
			onTertiary = {}
		)
	}
	@JvmField
	val lambda3: @Composable (Modifier) -> Unit = { modifier: Modifier ->
		SingleImportantWindowScreen(
			modifier = modifier,
			secondaryText = "操作已完成",
			onTertiary = {}
		)
	}
}
