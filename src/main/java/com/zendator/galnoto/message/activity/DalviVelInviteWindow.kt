package com.zendator.galnoto.message.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.core.widget.sheet.ImportantViewRootScreen

internal class DalviVelInviteWindow(
    private val list: List<String?>,
    private val activity: MessageActivity,
) {

    @Composable
    fun content() {
        // A new DalviVelInviteContent is built on each call. It keeps only list and activity, so
        // nothing is lost.
        ImportantViewRootScreen(Modifier) { childModifier ->
            DalviVelInviteContent(list, activity).renderContent(childModifier)
        }
    }
}
