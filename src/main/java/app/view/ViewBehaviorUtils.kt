/*
 * Applies a named behavior with a value to a view, letting the hub's interceptor claim it first.
 */
package app.view

import android.graphics.Color
import android.view.View
import android.widget.TextView

fun View.applyBehavior(behavior: String, data: Any) {
    val interceptor = ViewBehaviorHub.INSTANCE.getInterceptor()
    if (interceptor?.intercept(this, behavior, data) == true) {
        return
    }

    if (behavior == "bgColor") {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBackgroundColor(Color.parseColor(data.toString()))
        return
    }

    if (behavior == "visibleOrGone") {
        // data must be a Boolean or the cast throws; this case then falls through to the TextView
        // step, which ignores it.
        visibility = if (data as Boolean) View.VISIBLE else View.GONE
    }
    if (this is TextView) {
        applyTextBehavior(behavior, data)
    }
}

fun TextView.applyTextBehavior(behavior: String, data: Any) {
    when (behavior) {
        "text" -> text = data.toString()
        "textColor" -> setTextColor(Color.parseColor(data.toString()))
    }
}
