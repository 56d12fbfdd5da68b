/*
 * Adds null-tolerant visibility setters, text-change callbacks, a first-layout hook and an
 * animated page scroll for ViewPager2. The TextView and EditText helpers register a new
 * TextWatcher on each call and never remove it. smoothScrollToPage drives the pager from a
 * ValueAnimator through the fake-drag calls.
 */
package app.view3

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/**
 * Only afterTextChanged is forwarded; the other two callbacks do nothing.
 */
inline fun TextView.afterTextChanged2(crossinline block: (Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            block.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}
/**
 * Runs at once if the view has any size. Otherwise it waits for one global layout pass and
 * unregisters first, so it fires only once. It skips block if the view is still 0 by 0 at that
 * point.
 */
inline fun View?.whenLaidOut(crossinline block: (View) -> Unit) {
    if (null == this) return
    if (width == 0 && height == 0) {
        viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (width != 0 || height != 0) {
                            block.invoke(this@whenLaidOut)
                        }
                    }
                }
        )
    } else {
        block.invoke(this)
    }
}
fun View?.gone() {
    this?.let { it.visibility = View.GONE }
}

fun goneAll(vararg views:View?) {
    views?.forEach {
        it?.let { it.visibility = View.GONE }
    }

}

fun View?.invisible() {
    this?.let { it.visibility = View.INVISIBLE }
}

fun invisibleAll(vararg views:View?) {
    views?.forEach {
        it?.let { it.visibility = View.INVISIBLE }
    }

}

fun EditText.hasText(): Boolean {
    return (text ?: "").isNotEmpty()
}

/**
 * False for a null view, and for INVISIBLE as well as GONE.
 */
fun View?.isVisible(): Boolean {

    return null != this && View.VISIBLE == visibility
}

fun EditText.moveCursorToEnd() {
    setSelection(text?.length ?: 0)
}




fun ViewPager2.smoothScrollToPage(page:Int,duration:Long,interpolator:TimeInterpolator=AccelerateDecelerateInterpolator(),pageSize:Int=width){
    // Pixel distance to cover: width 1080 going from page 0 to 2 gives 2160, and pageSize defaults
    // to the width at call time.
    val animator=ValueAnimator.ofInt(0,pageSize* (page-currentItem))
    // Scrolls through a fake drag so the pager follows the animator's timing
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val value = valueAnimator.animatedValue as Int
        // Only the change since the last frame is dragged, negated because dragging by a negative
        // amount moves toward later pages.
        fakeDragBy(-(value - previousValue).toFloat())
        previousValue = value
    }

    animator.addListener(object : Animator.AnimatorListener{
        // onAnimationEnd also follows a cancel, so the fake drag is ended either way.
        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    })
    animator.interpolator=(interpolator)
    animator.duration=(duration)
    animator.start()
}






/**
 * Arguments are drawable resource ids, and 0 leaves that side without a drawable.
 */
fun TextView?.setDrawables(left: Int = 0, top: Int = 0, right: Int = 0,
                           bottom: Int = 0) {
    this?.let {
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

}

/**
 * Runs before each change with the old text: true when the change starts from empty text with
 * nothing replaced, false when it replaces the whole text with nothing.
 */
fun EditText.onEmptyChanged(listener: (Boolean) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // no-op
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (s.isNullOrEmpty() && count == 0) {
                listener.invoke(true) // after increase text
            } else if (!s.isNullOrEmpty() && after == 0 && count == s.length) {
                listener.invoke(false) // after decrease text
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }
    })
}


fun View?.visible() {
    this?.let {
        visibility = View.VISIBLE
    }
}


/**
 * False hides with GONE, freeing layout space, while setInvisible uses INVISIBLE and keeps the
 * space.
 */
fun View?.setVisible(visible:Boolean) {
    this?.let {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}

fun View?.setInvisible(visible:Boolean) {
    this?.let {
        visibility =
        (if (visible) View.VISIBLE else View.INVISIBLE)

    }

}

fun visibleAll(vararg views:View?) {
    views?.forEach {
        it?.let {
            it.visibility = View.VISIBLE
        }
    }

}
