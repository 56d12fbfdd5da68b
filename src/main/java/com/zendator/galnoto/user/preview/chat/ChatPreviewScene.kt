/*
 * Lists the preview layout scenes as a sealed hierarchy, so a when over them can be exhaustive;
 * nine of the ten are singletons.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * 预览布局场景。
 */
sealed class ChatPreviewScene : NotProguard {
    data object Message : ChatPreviewScene()
    data object PassToday : ChatPreviewScene()
    data object LikeToday : ChatPreviewScene()
    data object LansaZa : ChatPreviewScene()
    data object IxlaVo : ChatPreviewScene()

    /**
     * The only scene that carries data: two FlashRecord values are equal when their type numbers
     * match.
     */
    data class FlashRecord(val type: Int) : ChatPreviewScene()
    data object Flash : ChatPreviewScene()
    data object Post : ChatPreviewScene()
    data object Quest : ChatPreviewScene()
    data object SearchUser : ChatPreviewScene()
}
