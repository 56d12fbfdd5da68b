/*
 * Opens table chat by mapping the open arguments to a chat context and handing it to MessageGate.
 */
package com.zendator.galnoto.lorroro.tablechat

import android.content.Context

import com.zendator.galnoto.message.MessageGate
import com.zendator.galnoto.message.beans.PelnoVelTableChatContextMapper

/** App 模块桥接实现；将打开参数转换后交给 [MessageGate] 跳转. */
object AppPelnoVelTableChatBridge : PelnoVelTableChatBridge {

    override fun openTableChat(context: Context, args: PelnoVelTableChatOpenArgs) {
        // The group id from the arguments is also passed separately as the session id.
        MessageGate.showPelnoVelTableChatActivity(
            context = context,
            pelnoVelTableChatContext = PelnoVelTableChatContextMapper.fromOpenArgs(args),
            sid = args.groupId,
        )
    }
}
