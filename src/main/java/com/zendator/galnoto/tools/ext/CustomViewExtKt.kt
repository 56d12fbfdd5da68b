/*
 * In the layout editor preview the value is scaled by a fixed 3 instead of calling dpf, so 4 gives
 * 12f there.
 */
package com.zendator.galnoto.tools.ext

import android.view.View

/**
 * 添加数字dp转float px值
 */
fun Int.dpfCustom(view: View): Float = if (view.isInEditMode) {
    3f * this
} else {
    dpf()
}
