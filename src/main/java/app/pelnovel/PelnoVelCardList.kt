/*
 * Returns updated card lists when a table-chat event arrives for one pelnoVelId, rebuilding each
 * matching card through PelnoVelCardMapper.createUiModel with tableChatAvailable set to true. Both
 * methods return the original list object when no card changed, and a fresh mapped list otherwise.
 * A blank id returns the input untouched.
 */
package app.pelnovel

import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel

object PelnoVelCardList {
    fun withTableChatEntry(
        cards: List<PelnoVelCardUiModel>,
        pelnoVelId: String,
        nowTimeMillis: Long,
    ): List<PelnoVelCardUiModel> {
        if (pelnoVelId.isBlank()) return cards
        var changed = false
        val nextCards = cards.map { card ->
            val cardItem = card.cardItem
            // Only cards still flagged showTableChatEntry are rebuilt, with that flag cleared in
            // the stored item, so a second call for the same id finds nothing to change.
            if (cardItem.pelnoVelId == pelnoVelId && cardItem.showTableChatEntry) {
                changed = true
                PelnoVelCardMapper.createUiModel(
                    cardItem = cardItem.copy(showTableChatEntry = false),
                    nowTimeMillis = nowTimeMillis,
                    tableChatAvailable = true,
                )
            } else {
                card
            }
        }
        // The mapped copy is thrown away unless a card matched, keeping the caller's list
        // instance.
        return if (changed) nextCards else cards
    }

    fun withTableChatUnread(
        cards: List<PelnoVelCardUiModel>,
        pelnoVelId: String,
        unread: Boolean,
        nowTimeMillis: Long,
    ): List<PelnoVelCardUiModel> {
        if (pelnoVelId.isBlank()) return cards
        var changed = false
        val nextCards = cards.map { card ->
            val cardItem = card.cardItem
            // Cards whose unread flag already equals the new value are kept, so repeating the same
            // value returns the original list.
            if (cardItem.pelnoVelId == pelnoVelId && cardItem.tableChatUnread != unread) {
                changed = true
                // Passes tableChatAvailable as true for every rebuilt card, whatever value the
                // card was first built with.
                PelnoVelCardMapper.createUiModel(
                    cardItem = cardItem.copy(tableChatUnread = unread),
                    nowTimeMillis = nowTimeMillis,
                    tableChatAvailable = true,
                )
            } else {
                card
            }
        }
        return if (changed) nextCards else cards
    }
}
