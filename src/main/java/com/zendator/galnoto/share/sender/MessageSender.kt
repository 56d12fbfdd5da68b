/*
 * Builds a plain-text ACTION_SEND intent that carries the title as its subject and the content as
 * its text, then opens it through a chooser headed by the same title. If no activity can take it,
 * the host shows a toast instead.
 */
package com.zendator.galnoto.share.sender

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.zendator.galnoto.base.mvp.MvpView

/**
 * Hands a text to another app through the system's share sheet.
 */
class MessageSender private constructor() {

    fun send(activity: Activity, host: MvpView, title: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, content)
        try {
            activity.startActivity(Intent.createChooser(intent, title))
        } catch (e: ActivityNotFoundException) {
            host.showTextToast(activity, 0, "没有可以分享的应用")
        }
    }

    companion object {
        /**
         * Ignores context and returns a fresh MessageSender on each call.
         */
        @JvmStatic
        fun getInstance(context: Context): MessageSender = MessageSender()
    }
}
