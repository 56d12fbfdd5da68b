package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Any String is accepted as pelnoVelId, including empty; no validation happens here.
 */
data class OpenReview(val pelnoVelId: String) : MviEvent, NotProguard
