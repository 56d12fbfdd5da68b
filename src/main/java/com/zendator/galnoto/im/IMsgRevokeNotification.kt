/*
 * Callback contract that receives the NetEase SDK's RevokeMsgNotification for a recalled message.
 */
package com.zendator.galnoto.im

import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification

interface IMsgRevokeNotification {
    fun revokeNotification(revokeMsgNotification: RevokeMsgNotification)
}
