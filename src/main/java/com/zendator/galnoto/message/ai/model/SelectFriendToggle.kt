/*
 * MVI intent carrying only the uid of one user.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

data class SelectFriendToggle(
    val uid: String
) : MviIntent, NotProguard
