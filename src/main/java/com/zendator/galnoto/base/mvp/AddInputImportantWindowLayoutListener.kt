/*
 * Vertically centres a view inside flImportantWindow in the space left above the soft keyboard,
 * using the remembered keyboard height or a fallback.
 */
package com.zendator.galnoto.base.mvp

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.UiUtils

class AddInputImportantWindowLayoutListener(
    private val view: View,
    private val viewImp: ViewImp
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Zero-height passes keep the listener registered, so positioning repeats until the view
        // has real size.
        if (view.height > 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        }

        var softInputHeightDp =
            AccountRuntimeServices.runtimeReader.rememberedSoftInputHeight()
        // Zero is taken as no remembered height, and a density-based default converted by dp2px is
        // used instead.
        if (softInputHeightDp == 0) {
            if (viewImp.activity.resources.displayMetrics.density >= 3.5f) {
                //高密度手机
                softInputHeightDp = UiUtils.dp2px(viewImp.activity, 282F)
            } else {
                softInputHeightDp = UiUtils.dp2px(viewImp.activity, 254F)
            }
        }
        val layoutParams = view
            .layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        val frameLayoutParams = view.layoutParams as FrameLayout.LayoutParams
        // Both casts return the same params object; e.g. a 2000 container, 700 keyboard and 400
        // view give topMargin (2000 - 700 - 400) / 2 = 450.
        frameLayoutParams.topMargin =
            (viewImp.flImportantWindow!!.height - softInputHeightDp - view.height) / 2
        view.requestLayout()
    }
}
