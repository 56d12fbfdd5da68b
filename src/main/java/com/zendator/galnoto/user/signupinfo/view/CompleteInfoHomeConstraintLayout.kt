package com.zendator.galnoto.user.signupinfo.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The root of the hometown step's layouts (complete_info, complete_info_home): a plain
 * ConstraintLayout under the name that those layouts and their bindings give.
 */
class CompleteInfoHomeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
