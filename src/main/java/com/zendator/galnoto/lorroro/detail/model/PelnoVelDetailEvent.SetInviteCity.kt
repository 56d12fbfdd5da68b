/*
 * MviEvent holding a city string, unvalidated and compared by value.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class SetInviteCity(val city: String) : MviEvent, NotProguard
