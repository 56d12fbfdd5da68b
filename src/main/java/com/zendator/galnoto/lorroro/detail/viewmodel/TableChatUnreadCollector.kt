/*
 * Applies each unread update to the view model by setting the table chat unread marker for the
 * pelnoVel id the update carries.
 */
package com.zendator.galnoto.lorroro.detail.viewmodel

import com.zendator.galnoto.lorroro.PelnoVelTableChatUnreadUpdate

import kotlinx.coroutines.flow.FlowCollector

internal class TableChatUnreadCollector(
    private val viewModel: PelnoVelDetailViewModel,
) : FlowCollector<PelnoVelTableChatUnreadUpdate> {
    /**
     * The setter it reaches does not suspend, so each update is fully applied before the next
     * emission.
     */
    override suspend fun emit(value: PelnoVelTableChatUnreadUpdate) {
        applyTableChatUnread(value = value)
    }

    private fun applyTableChatUnread(value: PelnoVelTableChatUnreadUpdate) {
        // The update's unread flag is passed on as show.
        viewModel.setTableChatUnread(
            pelnoVelId = value.pelnoVelId,
            show = value.unread,
        )
    }
}
