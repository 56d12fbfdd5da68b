/*
 * Rebuilds a detail UI model through PelnoVelDetailMapper when an event for the same, non-blank id
 * changes a table chat flag; otherwise it returns the model unchanged. Each rebuild passes on the
 * previous companion context and whether a mode was shown, so an expired companion panel and the
 * confirming state survive the refresh.
 */
package pelnovel.detail.mapper

import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel

object PelnoVelDetailUpdater {
    fun withRefreshedCompanion(
        detailUiModel: PelnoVelDetailUiModel?,
        pelnoVelId: String,
        now: Long
    ): PelnoVelDetailUiModel? {
        if (detailUiModel == null) return null
        // The rebuild runs only while the response's showTableChatEntry is still true and clears
        // it, so a repeat call returns the model as is.
        return if (pelnoVelId.isNotBlank() &&
            detailUiModel.detail.pelnoVelId == pelnoVelId &&
            detailUiModel.detail.showTableChatEntry
        ) {
            PelnoVelDetailMapper.toDetailUiModel(
                detail = detailUiModel.detail.copy(showTableChatEntry = false),
                now = now,
                isCompanionModeSet = detailUiModel.companionMode != null,
                companionContext = detailUiModel.companionContext
            )
        } else {
            detailUiModel
        }
    }

    fun withTableChatUnread(
        detailUiModel: PelnoVelDetailUiModel?,
        pelnoVelId: String,
        hasUnread: Boolean,
        now: Long
    ): PelnoVelDetailUiModel? {
        if (detailUiModel == null) return null
        // When the unread flag already matches, no rebuild runs, so repeated identical events
        // return the same instance.
        return if (pelnoVelId.isNotBlank() &&
            detailUiModel.detail.pelnoVelId == pelnoVelId &&
            detailUiModel.detail.tableChatUnread != hasUnread
        ) {
            PelnoVelDetailMapper.toDetailUiModel(
                detail = detailUiModel.detail.copy(tableChatUnread = hasUnread),
                now = now,
                isCompanionModeSet = detailUiModel.companionMode != null,
                companionContext = detailUiModel.companionContext
            )
        } else {
            detailUiModel
        }
    }
}
