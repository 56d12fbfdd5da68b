package com.zendator.galnoto.im.netease

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The SDK message handed to MsgService.sendMessage, and whether it is a resend of a stored one.
 */
class NimMessagePacket(val message: IMMessage, val isResend: Boolean)
