/*
 * A FrameLayout with no behaviour added, usable from XML through the three standard view
 * constructors.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NestedStickerInputFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr)
