/*
 * Treats each emitted string as a pelnoVel id and asks the view model to hide that table chat
 * entry.
 */
package com.zendator.galnoto.lorroro.detail.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class TableChatEntryCollector(
    private val viewModel: PelnoVelDetailViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        hideTableChatEntry(sessionKey = value)
    }

    private suspend fun hideTableChatEntry(sessionKey: String) {
        viewModel.hideTableChatEntry(pelnoVelId = sessionKey)
    }
}
