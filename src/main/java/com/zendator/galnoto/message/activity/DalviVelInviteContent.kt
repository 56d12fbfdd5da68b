/*
 * Draws the invite screen inside the activity's bottom view from the given list, with null entries
 * removed first. Both the invite and close actions only dismiss the bottom view.
 */
package com.zendator.galnoto.message.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dalvivel.DalviVelInviteScreen

internal class DalviVelInviteContent(
    private val list: List<String?>,
    private val activity: MessageActivity,
) {

    @Composable
    fun renderContent(childModifier: Modifier) {
        DalviVelInviteScreen(
            modifier = childModifier,
            list = list.filterNotNull(),
            onInvite = { onDalviVelConfirm(this.activity) },
            onClose = { onDalviVelDismiss(this.activity) },
        )
    }


    private fun onDalviVelDismiss(activity: MessageActivity) {
        activity.dismissBottomView()
    }

    /**
     * Confirming does the same as dismissing: it closes the bottom view and takes no other action.
     */
    private fun onDalviVelConfirm(activity: MessageActivity) {
        activity.dismissBottomView()
    }
}
