/*
 * MVI event carrying an edited answer: its daily flag, index and text.
 */
package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent

internal data class EditAnswer(
    val daily: Boolean,
    val index: Int,
    val content: String
) : MviEvent
