/*
 * Applies a named behavior to a view. The custom handler runs first, and if it returns true
 * nothing else runs. Otherwise background color and visibility are set on any view, and text keys
 * are handled for TextViews.
 */
@file:JvmName("BindBehaviorManagerKt")

package com.zendator.library.recyclerview.behavior

import android.graphics.Color
import android.view.View
import android.widget.TextView

fun View.injectBind(behavior: String, data: Any) {
    if (BindBehaviorManager.instance.behavior?.onBind(this, behavior, data) == true) return

    if (behavior == BindBehaviorManager.backgroundForColor) {
        this.setBackgroundColor(Color.parseColor(data.toString()))
    } else if (behavior == BindBehaviorManager.visibilityForBoolean) {
        this.visibility = if (data as Boolean) View.VISIBLE else View.GONE
    }
    // The smart cast makes this call go to the TextView extension instead of calling this function
    // again.
    if (this is TextView) {
        this.injectBind(behavior, data)
    }
}

fun TextView.injectBind(behavior: String, data: Any) {
    if (behavior == BindBehaviorManager.text) {
        this.text = data.toString()
    } else if (behavior == BindBehaviorManager.textColor) {
        this.setTextColor(Color.parseColor(data.toString()))
    }
}
