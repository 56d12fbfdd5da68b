/*
 * Holds an optional certify item for the friend more menu, null by default.
 */
package com.zendator.galnoto.user.preview.chat

import androidx.compose.runtime.Stable
import com.zendator.shared.data.proguard.NotProguard

@Stable
data class ChatPreviewFriendMoreItems(
    val certifyItem: ChatPreviewCertifyMenuItem? = null
) : NotProguard
