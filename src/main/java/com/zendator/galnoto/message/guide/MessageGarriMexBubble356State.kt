package com.zendator.galnoto.message.guide

import com.zendator.shared.data.proguard.NotProguard

/**
 * Saved through GarriMexBubbleStore, and the guide adds each sid once.
 */
data class MessageGarriMexBubble356State(
    var coldStartShown: Boolean = false,
    var iceBreakShownSids: MutableList<String> = mutableListOf(),
    var aiPanelOpened: Boolean = false
) : NotProguard
