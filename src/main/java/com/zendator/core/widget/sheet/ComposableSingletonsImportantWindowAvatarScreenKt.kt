/*
 * Holds one static composable lambda that draws the avatar sheet with a default ProfileAvatar,
 * sample title and button texts, and empty click handlers, forwarding only the caller's modifier.
 */
package com.zendator.core.widget.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar

internal object ComposableSingletonsImportantWindowAvatarScreenKt {
	@JvmField
	val lambda1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
		ImportantWindowAvatarScreen(
			modifier = modifier,
			profileAvatar = ProfileAvatar(),
			config = ImportantWindowAvatarConfig(
        title = "加入成功，和新朋友一起开启更多有趣的话题",
        subtitle ="查看对方资料，了解彼此的兴趣，再发送一条消息打个招呼。".repeat(20),
        primaryButtonText = "打招呼",
        dismissButtonText = "稍后再说",
      ),
			onAvatarClick = {},
			onPrimaryClick = {},
			onDismissClick = {}
		)
	}
}
