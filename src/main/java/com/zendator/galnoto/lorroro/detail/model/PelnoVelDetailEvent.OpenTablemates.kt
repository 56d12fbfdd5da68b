/*
 * MviEvent holding a pelnoVelId; any string, even empty, is accepted.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class OpenTablemates(val pelnoVelId: String) : MviEvent, NotProguard
