/*
 * MVI intent carrying a single non-null text content value.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class CopyClick(
    val content: String
) : MviIntent, NotProguard
