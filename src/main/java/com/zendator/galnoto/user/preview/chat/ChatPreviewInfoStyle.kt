/*
 * Chooses the info section style: the default, Flash with an omitSid switch off by default, or
 * hiding share and match time.
 */
package com.zendator.galnoto.user.preview.chat

import androidx.compose.runtime.Stable
import com.zendator.shared.data.proguard.NotProguard

@Stable
sealed class ChatPreviewInfoStyle : NotProguard {
    data object Default : ChatPreviewInfoStyle(), NotProguard

    data class Flash(
        val omitSid: Boolean = false,
    ) : ChatPreviewInfoStyle(), NotProguard

    data object HideShareAndMatchTime : ChatPreviewInfoStyle(), NotProguard
}
