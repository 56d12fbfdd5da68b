/*
 * Holds one shared, lazily created manager whose optional custom BindBehavior gets first chance at
 * each bind call, plus the string keys for the built-in behaviors.
 */
package com.zendator.library.recyclerview.behavior

import android.view.View
import kotlin.LazyThreadSafetyMode

class BindBehaviorManager private constructor() {
    companion object {
        /**
         * Lazy creation is synchronized, so threads reading this at the same time still get a
         * single instance.
         */
        val instance: BindBehaviorManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BindBehaviorManager() }

        const val backgroundForColor = "bgColor"
        const val visibilityForBoolean = "visibleOrGone"
        const val text = "text"
        const val textColor = "textColor"
        const val imageUrl = "imageUrl"
    }

    var behavior: BindBehavior? = null

    interface BindBehavior {
        /**
         * @return 是否截留该行为事件,true截留后不在继续解析（用户自定义解析者不得为空）
         */
        fun onBind(view: View, behavior: String, data: Any): Boolean
    }

}
