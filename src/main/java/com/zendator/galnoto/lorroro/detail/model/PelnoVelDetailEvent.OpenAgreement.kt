/*
 * Immutable MviEvent holding one url; equal urls give equal events.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class OpenAgreement(val url: String) : MviEvent, NotProguard
