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
        // Status is computed once for nowTimeMillis, so the countdown, review and check-in flags
        // all agree on the same instant.
        val displayStatus = PelnoVelDisplayStatusMapper.fromCardItem(cardItem, nowTimeMillis)
        // This one flag drives both check-in and unread. An unread mark is never shown while the
        // entry is hidden.
        val tableChatEntryVisible = isCheckInAvailable(
            displayStatus = displayStatus,
            showTableChatEntry = cardItem.showTableChatEntry,
            tableChatAvailable = tableChatAvailable,
        )

        return PelnoVelCardUiModel(
            cardItem = cardItem,
            timeText = PelnoVelDateFormatter.formatDateTime(cardItem.time),
            displayStatus = displayStatus,
            countdownText = toCountdownText(
                displayStatus = displayStatus,
                nowTimeMillis = nowTimeMillis,
                unlockAt = cardItem.unlockAt,
                releaseTimeMillis = cardItem.time,
            ),
            reviewAvailable = displayStatus.isAvailableForReview(nowTimeMillis, cardItem.time),
            checkInAvailable = tableChatEntryVisible,
            tableChatUnread = tableChatEntryVisible && cardItem.tableChatUnread,
        )
    }
}
