/*
 * Holds two static composable lambdas that draw the confirm sheet with sample data and empty click
 * handlers, passing the caller's modifier through. The first sets an icon, a title, a long
 * subtitle and both button texts.
 */
package com.zendator.core.widget.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig

internal object ComposableSingletonsImportantWindowConfirmScreenKt {
	@JvmField
	val lambda1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
		ImportantWindowConfirmScreen(
			modifier = modifier,
			config = ImportantWindowConfirmConfig(
				icon = R.drawable.agree_finish_empty,
        title = "下次收到超喜欢时，希望我们及时通知你么？",
        subtitle ="开启通知后可以及时收到提醒，也可以随时在设置中修改你的选择。".repeat(20),
        primaryButtonText = "通知我",
        secondaryButtonText = "不通知",
      ),
			onPrimaryClick = {},
			onSecondaryClick = {}
		)
	}
	/**
	 * Sets only a title repeated 10 times and the primary button text, so icon, subtitle and
	 * secondary text fall back to the config's defaults. onSecondaryClick is still supplied.
	 */
	@JvmField
	val lambda2: @Composable (Modifier) -> Unit = { modifier: Modifier ->
		ImportantWindowConfirmScreen(
			modifier = modifier,
			config = ImportantWindowConfirmConfig(
				title = "请确认是否开启消息提醒，避免错过新朋友的消息。".repeat(10),
        primaryButtonText = "确认",
      ),
			onPrimaryClick = {},
			onSecondaryClick = {}
		)
	}
}
