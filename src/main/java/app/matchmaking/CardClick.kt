/*
 * Intent value carrying the uid of a clicked card.
 */
package app.matchmaking

import com.zendator.galnoto.base.mvi.MviIntent

data class CardClick(val uid: String) : MviIntent
