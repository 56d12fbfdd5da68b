/*
 * Event value carrying the uid for opening a recommendation.
 */
package app.matchmaking

import com.zendator.galnoto.base.mvi.MviEvent

data class OpenRecommend(val uid: String) : MviEvent
