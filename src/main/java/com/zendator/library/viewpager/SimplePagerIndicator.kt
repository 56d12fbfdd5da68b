/*
 * Frame layout that builds a LinearLayout container from its own context and carries enabled,
 * vertical and adjust flags.
 */
package com.zendator.library.viewpager

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

class SimplePagerIndicator @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {
    private var enabled = true
    private val container: LinearLayout = LinearLayout(context)
    var vertical = false
    var adjust = false
}
