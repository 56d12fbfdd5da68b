package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import window.tags.ImportantWindowCallback

/**
 * Windows that show a captured picture before it is handed on.
 */
object AddPhotoViewFactory {

    /**
     * The soul test result's share window: the captured result, whole (onePiece) or cut to the
     * share area's height, shown from its top; cancel and share report to the callback.
     */
    fun privaTraShareToWechat(
        context: Context,
        bitmap: Bitmap,
        onePiece: Boolean,
        callback: ImportantWindowCallback
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.soul_test_share_window, null)
        view.findViewById<ImageView>(R.id.share_image).apply {
            scaleType = if (onePiece) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.FIT_START
            setImageBitmap(bitmap)
        }
        view.findViewById<View>(R.id.share_cancel).setOnClickListener(DebouncedClickListener { callback.onCancel() })
        view.findViewById<View>(R.id.share_confirm).setOnClickListener(DebouncedClickListener { callback.onConfirm() })
        view.setTag(R.id.window_config_dismiss_by_cover, false)
        return view
    }
}
