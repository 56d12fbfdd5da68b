package com.zendator.galnoto.screen.liked

import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import kotlinx.coroutines.flow.FlowCollector

/** Dispatches [LikedMeIntent.BottomReached] each time the collected flow emits `true`. */
class PrivacyToggleCollector(private val onIntent: (LikedMeIntent) -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value dispatches nothing, and repeated true values each dispatch again.
        if (value) onIntent(LikedMeIntent.BottomReached)
    }
}
