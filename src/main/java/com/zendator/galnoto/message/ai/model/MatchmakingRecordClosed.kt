/*
 * MVI intent carrying a list of DraraLixCardUpdate values plus a remainingCount, which is nullable
 * and may be absent.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

data class MatchmakingRecordClosed(
    val updates: List<DraraLixCardUpdate>,
    val remainingCount: Int?
) : MviIntent, NotProguard
