package com.zendator.galnoto.recommend.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R

internal object ComposableSingletonsShareUserGuideScreen {
    /**
     * Uses a female ProfileAvatar without a picture and fills share_user_title with "她"; stringResource resolves it
     * during composition, so it follows the current locale.
     */
    val lambda1: @Composable (Modifier) -> Unit = { it: Modifier ->
            val user = ProfileAvatar(null, 1)
            val userDes = stringResource(R.string.share_user_title, "她")
            ShareUserGuideScreen(user, userDes, true, {}, {}, modifier = it, )
    }
}
