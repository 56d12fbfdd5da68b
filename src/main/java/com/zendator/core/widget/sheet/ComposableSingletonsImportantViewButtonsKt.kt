/*
 * Keeps one static column-scoped composable lambda that stacks the primary, outlined, text and
 * dual button styles and an operation description, using fixed sample labels and click handlers
 * that do nothing.
 */
package com.zendator.core.widget.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsImportantViewButtonsKt {
	@JvmField
	val lambda1: @Composable ColumnScope.() -> Unit = {
		ImportantViewPrimaryButton(text = "按钮", onClick = {})
		ImportantViewPrimaryButton(text = "不可点击", onClick = {}, enabled = false)
		ImportantViewOutlinedButton(text = "线框按钮", onClick = {})
		ImportantViewTextButton(text = "辅助按钮", onClick = {})
		ImportantViewDualButtons(
			confirmText = "确定",
			cancelText = "取消",
			onConfirm = {},
			onCancel = {}
		)
		ImportantViewOperationDescription(text = "操作说明")
	}
}
