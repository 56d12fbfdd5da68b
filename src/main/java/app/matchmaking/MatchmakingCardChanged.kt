/*
 * Event value pairing a card update with a remaining count that may be null.
 */
package app.matchmaking

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

data class MatchmakingCardChanged(
    val update: DraraLixCardUpdate,
    val remainingCount: Int?
) : MviEvent
