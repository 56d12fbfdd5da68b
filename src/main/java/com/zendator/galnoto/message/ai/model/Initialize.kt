/*
 * MVI intent with setup options; only marry is required, while the rest default to false, empty
 * strings or a null analyzeFriend, so callers set just what differs.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class Initialize(
    val marry: Boolean,
    val lansaZa: Boolean = false,
    val lansaZaMale: Boolean = false,
    val aiAgent375: Boolean = false,
    val draraLix: Boolean = false,
    val profileOptimize: Boolean = false,
    val openingGreeting: String = "",
    val analyzeFriend: AnalyzeFriendUiModel? = null,
    val inputPrefill: String = "",
) : MviIntent, NotProguard
