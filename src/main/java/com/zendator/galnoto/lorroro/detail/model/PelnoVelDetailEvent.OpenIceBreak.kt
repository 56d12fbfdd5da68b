/*
 * Immutable MviEvent holding a pelnoVelId string, compared and hashed by value.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class OpenIceBreak(val pelnoVelId: String) : MviEvent, NotProguard
