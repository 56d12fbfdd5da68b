/*
 * Intent value carrying the message id and uid of a help click.
 */
package app.matchmaking

import com.zendator.galnoto.base.mvi.MviIntent

data class HelpClick(val messageId: String, val uid: String) : MviIntent
