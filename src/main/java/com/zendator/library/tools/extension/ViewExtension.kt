/*
 * Kotlin extensions for views, text input and ViewPager2. The visibility helpers ignore null
 * views. The text helpers register TextWatchers that are never removed, so calling one twice adds
 * two listeners. limitTextLength keeps a one-shot flag in a keyed view tag so its callback fires
 * once per overflow, and setCurrentItemCustom drives a ViewPager2 fake drag from a ValueAnimator.
 */
package com.zendator.library.tools.extension

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/**
 * Key for the view tag in which limitTextLength records whether its overflow callback has already
 * fired.
 */
private const val LIMIT_TAG_KEY = -1001

/**
 * 在EditText改变文本时的回调
 */
inline fun TextView.afterTextChange(crossinline block: (text: Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = block(s)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * 在当前View执行布局操作后执行回调
 */
inline fun doWithLayout(view: View?, crossinline block: (view: View) -> Unit) {
    // A null view is ignored. A width and height of zero are taken to mean the view is not yet
    // laid out. In that case the listener removes itself on the first global layout and calls
    // block only if a size is then set, so a view that stays 0x0 never runs block.
    view?.apply {
        // 宽高都为0时, 代表还未完成布局, 需要等待布局回调
        if (width == 0 && height == 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 移除已执行完成的监听器
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (width != 0 || height != 0) {
                        // 宽高被有效设置
                        block(this@apply)
                    }
                }
            })
        } else {
            block(this)
        }
    }
}

/**
 * TextView格式化填充
 *
 * 注意: TextView中的文本需要包含占位符
 */
fun TextView.format(args: Any) {
    // Replaces the text with the formatted result. A second call therefore formats text whose
    // placeholder is already filled.
    text = String.format(text.toString(), args)
}

/**
 * 移除View
 */
fun View?.gone() {
    if (this != null) {
        visibility = View.GONE
    }
}

/**
 * 移除多个View
 */
fun goneViews(vararg views: View?) {
    views.forEach {
        if (it != null) {
            it.visibility = View.GONE
        }
    }
}

/**
 * 隐藏View
 */
fun View?.invisible() {
    if (this != null) {
        visibility = View.INVISIBLE
    }
}

/**
 * 隐藏多个View
 */
fun invisibleViews(vararg views: View?) {
    views.forEach {
        if (it != null) {
            it.visibility = View.INVISIBLE
        }
    }
}

/**
 * 判断EditText的文本是否不为空
 */
fun EditText.isNotEmpty(): Boolean {
    return (text ?: "").isNotEmpty()
}

/**
 * 当前View是否可见
 */
fun View?.isVisible(): Boolean {
    return this != null && visibility == View.VISIBLE
}

/**
 * 限制EditText文本最大长度
 */
fun EditText.limitTextLength(maxLength: Int, callback: () -> Unit) {
    // When an edit makes the text longer than maxLength, the tail is deleted, and callback runs
    // only if the tag is not already true. Text shorter than maxLength resets the tag, while text
    // exactly at maxLength leaves it alone, so repeated typing at the limit does not repeat the
    // callback.
    val tagKey = LIMIT_TAG_KEY
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s ?: return
            val limitLength = maxLength
            val realLength = s.length
            var clearTag: Boolean
            if (realLength > limitLength) {
                // 裁剪超过限制的部分
                s.delete(limitLength, realLength)
                clearTag = getTag(tagKey) as? Boolean ?: false
                if (!clearTag) {
                    setTag(tagKey, true)
                    callback()
                }
            } else if (realLength < limitLength) {
                // 该标记主要保证回调事件只执行一次, 小于的时候再回调
                setTag(tagKey, false)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * EditText光标移动至最后
 */
fun EditText.moveToLast() = setSelection(this.text?.length ?: 0)

/**
 * 为TextView设置前景色
 */
fun TextView.setColorSpan(color: Int, start: Int, end: Int) {
    // Empty or out-of-range spans are ignored. The span includes start and excludes end, and it is
    // set on a new SpannableString that is then assigned back as the text.
    if (start < end && end <= text.length) {
        text = SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * 按照自定义的插值器, 自定义滚动时长进行滚动
 */
fun ViewPager2.setCurrentItemCustom(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    // The drag distance is one page width per page step. For example, a width of 1080 going from
    // page 1 to page 3 gives 2160 px, and the value is negative when moving back.
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0

    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // Only the change since the last frame is dragged. It is negated because a negative fake
        // drag moves toward the next page.
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }

    // beginFakeDrag must run before the first frame's fakeDragBy, and endFakeDrag runs at the end
    // so the pager settles on a page. A cancel also reports end.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }
    })

    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * 快捷设置TextView的左上右下Drawable
 */
fun TextView?.setDrawables(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    if (this != null) {
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }
}

/**
 * ET 文本境况变化回调
 * @param listener [Boolean] true : 文本为空 false : 文本不为空
 */
fun EditText.textEmptyChange(listener: (Boolean) -> Unit) {
    // Runs before each edit. listener gets true when an edit starts on empty text, and false when
    // an edit replaces the whole non-empty text with nothing (after == 0 and count == length). Any
    // other edit calls nothing.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if ((s?.isEmpty() == true || s == null) && count == 0) { //空状态下
                listener(true)
            } else if (after == 0 && s?.isEmpty() == false && count == s.length) { //非空状态
                listener(false)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * 显示View
 */
fun View?.visible() {
    if (this != null) {
        visibility = View.VISIBLE
    }
}

/**
 * 快捷显示或隐藏指定View
 */
fun View?.visibleOrGone(visible: Boolean) {
    if (this != null) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * 快捷显示或隐藏指定View
 */
fun View?.visibleOrInvisible(visible: Boolean) {
    if (this != null) {
        // Unlike visibleOrGone, a hidden view keeps its layout space.
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}

/**
 * 显示多个View
 */
fun visibleViews(vararg views: View?) {
    // Null entries are skipped, and every other view becomes visible regardless of its previous
    // state.
    views.forEach {
        if (it != null) {
            it.visibility = View.VISIBLE
        }
    }
}
