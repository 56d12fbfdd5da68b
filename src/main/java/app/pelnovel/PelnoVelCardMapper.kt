/*
 * Maps a PelnoVelCardItem to its UI model by first deriving a display status from the item and the
 * current time, then deriving time text, countdown, the ice-break topic flag and the table-chat
 * flags from that status. tableChatAvailable defaults to false, so callers that omit it pass a
 * closed check-in window into the entry check.
 */
package app.pelnovel

import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.model.response.PelnoVelCardItem
import app.pelnovel.status.PelnoVelDateFormatter
import app.pelnovel.status.PelnoVelDisplayStatusMapper
import app.pelnovel.status.isAvailableForReview
import app.pelnovel.status.isCheckInAvailable
import app.pelnovel.status.toCountdownText

object PelnoVelCardMapper {
    fun createUiModel(
        cardItem: PelnoVelCardItem,
        nowTimeMillis: Long,
        tableChatAvailable: Boolean = false,
    ): PelnoVelCardUiModel {
        val displayStatus = PelnoVelDisplayStatusMapper.fromCardItem(cardItem, nowTimeMillis)
        // Entry visibility comes from the status together with the item's showTableChatEntry flag
        // and the tableChatAvailable argument.
        val tableChatEntryVisible = displayStatus.isCheckInAvailable(
            isShowCheckIn = cardItem.showTableChatEntry,
            isCheckinWindowOpen = tableChatAvailable,
        )

        return PelnoVelCardUiModel(
            cardItem = cardItem,
            timeText = PelnoVelDateFormatter.formatDateTime(cardItem.time),
            displayStatus = displayStatus,
            countdownText = displayStatus.toCountdownText(
                now = nowTimeMillis,
                unlockAt = cardItem.unlockAt,
                expireAt = cardItem.time,
            ),
            showIceBreakTopic = displayStatus.isAvailableForReview(nowTimeMillis, cardItem.time),
            showTableChatEntry = tableChatEntryVisible,
            showTableChatUnread = tableChatEntryVisible && cardItem.tableChatUnread,
        )
    }
}
