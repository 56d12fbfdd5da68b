/*
 * Receives Xiaomi push callbacks for the NIM SDK, logs command results and notification arrivals
 * or clicks under one tag, then passes each callback to the NIM base receiver so its handling
 * still runs.
 */
package com.zendator.galnoto.im.thirdpush

import android.content.Context
import app.log.AppLog
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * NIM 小米推送接收器。
 */
class NimMiPushReceiver : MiPushMessageReceiver() {

    companion object {
        private const val TAG = "sim_third_push"
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        // Requires a non-null message; the !! throws a NullPointerException otherwise.
        val command = message!!.command
        val arguments = message.commandArguments
        // The first two command arguments are read only when present, so a short or null list
        // gives null instead of an index error.
        val cmdArgOne = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArgTwo = if (arguments != null && arguments.size > 1) arguments[1] else null

        // For a register command, the first argument is logged as the registration id.
        if ("register" == command) {
            AppLog.debug(TAG, "mi push register success regid:$cmdArgOne")
        } else {
            AppLog.debug(TAG, "mi push $command success")
        }
        super.onCommandResult(context, message)
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        AppLog.debug(TAG, "mi push receive notification ${message?.extra}")
        super.onNotificationMessageArrived(context, message)
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        AppLog.debug(TAG, "mi push click notification ${message?.extra}")
        super.onNotificationMessageClicked(context, message)
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, message)
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, message)
    }
}
