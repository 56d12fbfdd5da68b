/*
 * A LinearLayout that adds only a nullable string property, controllerTag, which it never reads
 * itself.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class StickerPagerLinearLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var controllerTag: String? = null
}
