/*
 * Applies a local table-chat change to an existing detail model. It copies the response with one
 * field changed and re-runs the full mapper, so derived flags such as the unread badge stay
 * consistent. A null model yields null, and a blank or mismatched id returns the model untouched.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse

object PelnoVelTableChatEntryDetailUpdater {
    fun hide(
        detailUi: PelnoVelDetailUiModel?,
        pelnoVelId: String,
        now: Long,
    ): PelnoVelDetailUiModel? {
        if (detailUi == null) return null
        val detail = detailUi.detail
        // An entry that is already hidden needs no rebuild, so the same instance is returned.
        if (
            pelnoVelId.isBlank() ||
            detail.pelnoVelId != pelnoVelId ||
            !detail.showTableChatEntry
        ) {
            return detailUi
        }
        // Preserving a shown panel and passing the old context keep the companion panel from
        // vanishing after expiry and keep CONFIRMING sticky.
        return PelnoVelDetailUiMapper.map(
            detail = detail.copy(showTableChatEntry = false),
            now = now,
            preserveDisplayedCompanion = detailUi.companionMode != null,
            companionContext = detailUi.companionContext,
        )
    }

    fun setUnread(
        detailUi: PelnoVelDetailUiModel?,
        pelnoVelId: String,
        unread: Boolean,
        now: Long,
    ): PelnoVelDetailUiModel? {
        if (detailUi == null) return null
        val detail = detailUi.detail
        // An unchanged unread value returns the same instance without re-mapping.
        if (
            pelnoVelId.isBlank() ||
            detail.pelnoVelId != pelnoVelId ||
            detail.tableChatUnread == unread
        ) {
            return detailUi
        }
        return PelnoVelDetailUiMapper.map(
            detail = detail.copy(tableChatUnread = unread),
            now = now,
            preserveDisplayedCompanion = detailUi.companionMode != null,
            companionContext = detailUi.companionContext,
        )
    }
}
