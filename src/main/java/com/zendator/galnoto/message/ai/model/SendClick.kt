/*
 * MVI intent carrying a single non-null content string.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class SendClick(
    val content: String
) : MviIntent, NotProguard
