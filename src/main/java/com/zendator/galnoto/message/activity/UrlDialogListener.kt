/*
 * Opens a link from a message when its confirmation dialog is accepted. Cancelling does nothing.
 */
package com.zendator.galnoto.message.activity

import android.content.Intent
import android.net.Uri
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.views.ConfirmDialog2

/**
 * 消息中打开url的按钮回调
 */
internal class UrlDialogListener(
    private val bean: MessageUrlInfoBean,
    private val activity: MessageActivity,
) : ConfirmDialog2.ButtonClickListener {

    override fun onCancel() {
    }

    override fun onConfirm() {
        // redirectURL is preferred, and a null or empty one falls back to url. For example,
        // redirectURL "" with url "x" opens "x", and if both are empty nothing opens.
        val url = bean.redirectURL.takeIf { !it.isNullOrEmpty() } ?: bean.url.takeIf { it.isNotEmpty() }
        if (!url.isNullOrEmpty()) {
            // Any exception from parsing or starting the view intent, such as no app able to
            // handle it, is caught, so the tap has no effect.
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }
}
