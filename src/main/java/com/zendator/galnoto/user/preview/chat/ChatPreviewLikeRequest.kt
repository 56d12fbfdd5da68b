/*
 * Three like request kinds as data objects, so each has one instance and a readable toString.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * 点赞请求的类型：[Default]、[AsModify]、[AsSearch]。
 */
sealed class ChatPreviewLikeRequest : NotProguard {
    data object Default : ChatPreviewLikeRequest()
    data object AsModify : ChatPreviewLikeRequest()
    data object AsSearch : ChatPreviewLikeRequest()
}
