package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs

/**
 * Equality of this event rests on PelnoVelTableChatOpenArgs's own equals and hashCode.
 */
data class OpenTableChat(val args: PelnoVelTableChatOpenArgs) : MviEvent, NotProguard
