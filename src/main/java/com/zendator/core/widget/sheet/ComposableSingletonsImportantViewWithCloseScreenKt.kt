/*
 * Holds two static composable lambdas with sample sheet content: a confirm and cancel button pair
 * laid out in a column, and a preview area fixed at 123 dp tall.
 */
package com.zendator.core.widget.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsImportantViewWithCloseScreenKt {
	@JvmField
	val lambda1: @Composable ColumnScope.() -> Unit = {
		ImportantViewPrimaryButton(text = "确定", onClick = {})
		ImportantViewTextButton(text = "取消", onClick = {})
	}
	@JvmField
	val lambda2: @Composable () -> Unit = {
		ImportantViewPreviewArea(tag = "图片 / 头像区", height = 123.dp)
	}
}
