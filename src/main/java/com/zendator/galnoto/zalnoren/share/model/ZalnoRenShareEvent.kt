package com.zendator.galnoto.zalnoren.share.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Outputs for the page to carry out, the counterpart of ZalnoRenShareIntent. Unlike the intents,
 * PreviewPhotos addresses photos by path and index rather than by id.
 */
object ZalnoRenShareEvent {

    /** Asks the page to exit. */
    data class Exit(
        val source: Int
    ) : MviEvent, NotProguard

    /** Opens a preview of [paths], starting at [index]. */
    data class PreviewPhotos(
        val paths: List<String>,
        val index: Int
    ) : MviEvent, NotProguard

    /** Opens the image picker for up to [remaining] more photos. */
    data class SelectPhotos(
        val remaining: Int
    ) : MviEvent, NotProguard

    /** An analytics event for the page to report. */
    data class Track(
        val name: String,
        val params: Map<String, String> = emptyMap()
    ) : MviEvent, NotProguard

    /** Asks the page to pick the friend that the story is about. */
    data object PickTarget : MviEvent
}
