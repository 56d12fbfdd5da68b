/*
 * Intent value carrying the message id and uid of a progress click.
 */
package app.matchmaking

import com.zendator.galnoto.base.mvi.MviIntent

data class ProgressClick(val messageId: String, val uid: String) : MviIntent
