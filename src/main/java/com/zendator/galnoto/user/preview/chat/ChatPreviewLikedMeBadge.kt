/*
 * Three singleton badge options; data objects compare equal by type and print their own name in
 * toString.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewLikedMeBadge: NotProguard {
    data object WhenBlackVip: ChatPreviewLikedMeBadge()

    data object AlwaysLikeStyle: ChatPreviewLikedMeBadge()
    data object Hidden: ChatPreviewLikedMeBadge()

}
