/*
 * Groups ten boolean options for a chat preview page in an immutable data class, so variants are
 * built with named arguments or copy().
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every option defaults to false except postListAsFriend, allowChatFromPosts and
 * allowScreenshotShare, which default to true.
 */
data class ChatPreviewPageOptions(
    val trackLikeEvents: Boolean = false,
    val resultUsesFlashCtrlType: Boolean = false,
    val postListAsFriend: Boolean = true,
    val allowUnrecoverableMatchRegard: Boolean = false,
    val allowChatFromPosts: Boolean = true,
    val allowScreenshotShare: Boolean = true,
    val useHistoryCancelToast: Boolean = false,
    val sessionEmptyPhotoTip: Boolean = false,
    val showCertifyOnPreview: Boolean = false,
    val alwaysShowActionTime: Boolean = false
): NotProguard
