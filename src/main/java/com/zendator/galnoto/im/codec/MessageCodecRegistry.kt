/*
 * Maps a protocol content type to a custom attachment type, then that type to a new attachment;
 * unlisted values give null.
 */
package com.zendator.galnoto.im.codec

import com.zendator.galnoto.im.netease.custom.CustomAttachment
import com.zendator.galnoto.im.netease.custom.TextLinkAttachment

/**
 * 消息编解码注册器。
 *
 * 负责把 sim 内部的 messageType / subType 映射到现有网易的 customAttachmentType。
 */
object MessageCodecRegistry {
    /**
     * 将协议消息类型映射到网易云自定义消息 customAttachmentType。
     */
    fun customAttachmentType(contentType: Int): Int? = when (contentType) {
        9 -> 100
        else -> null
    }

    /**
     * 根据网易云自定义消息类型创建附件实例。
     */
    fun createAttachment(customType: Int): CustomAttachment? = when (customType) {
        // Only 100 maps, matching what customAttachmentType returns for 9.
        100 -> TextLinkAttachment()
        else -> null
    }
}
