/*
 * Defines the one-off effect that asks for a greeting text to be sent to a matched group.
 */
package com.zendator.galnoto.ixlavo.match.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

interface IxlaVoMatchEffect {
    /** 发送打招呼。 */
    data class SendHello(val sid: String, val groupId: String, val text: String) : MviEffect, NotProguard
}
