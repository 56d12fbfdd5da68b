/*
 * Makes a single-line EditText that shows a clear icon at its right edge while it holds text, and
 * clears the text when a tap starts on that icon. A text watcher widens the right padding by
 * clearIconWidth while text is present so the text never runs under the icon, and onDraw paints
 * the icon inside that reserved strip. onTouchEvent records x on DOWN and tests it on UP; every
 * event is still passed to the standard EditText handling.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import app.view3.afterTextChanged2
import com.zendator.galnoto.R
import app.util.ScreenMetrics

class SingleLineInputEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : androidx.appcompat.widget.AppCompatEditText(context, attrs, defStyleAttr) {

constructor(context: Context) : this(context, null)
constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

private val clearIcon = BitmapFactory.decodeResource(context.resources, R.mipmap.search_clear)

private val clearIconWidth = ScreenMetrics.dpToPx(context, 56f)
private var touchDownX = 0f

private var basePaddingRight = 0

init {
    setSingleLine(true)
    setFocusableInTouchMode(true)

    // The padding from XML or style is captured once, so updatePaddingForText can restore it
    // instead of adding clearIconWidth again on every change.
    basePaddingRight = paddingRight

    afterTextChanged2 { editable ->
        updatePaddingForText(editable)
    }
}

// Reserves room for the clear icon on the right while there is text
private fun updatePaddingForText(s: Editable?) {

    if (s == null || s.isEmpty()) {
        setPadding(paddingLeft, paddingTop, basePaddingRight, paddingBottom)
    } else {
        setPadding(paddingLeft, paddingTop, basePaddingRight + clearIconWidth, paddingBottom)
    }

}

/**
 * When false, the icon is neither drawn nor tappable, but the padding is still reserved while
 * there is text.
 */
private var clearable = true
fun setClearable(isClearable: Boolean) {
    clearable = isClearable
    invalidate()
}

override fun onDraw(canvas: Canvas) {

    val text = text
    if (text != null && text.isNotEmpty() && clearable) {

        // The icon is centred in the reserved strip; scrollX is added because the EditText canvas
        // scrolls with the text. Example: width 400, paddingRight 56, clearIconWidth 56 and a 24
        // px icon give 400 - 56 + 16 = 360.
        val clearLeft = width - paddingRight +  (clearIconWidth - clearIcon.width) / 2f + scrollX

        val top = (height - clearIcon.height) / 2f

        canvas.drawBitmap(clearIcon,  clearLeft, top, null)
    }

    super.onDraw(canvas)
}

override fun onTouchEvent(event: MotionEvent?): Boolean {
    when (event?.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            touchDownX = event.x
        }

        MotionEvent.ACTION_UP -> {
            if (!clearable) {
                return  super.onTouchEvent(event)
            }
            // The DOWN position decides, so a press that starts on the icon clears the text on
            // release even if the finger has moved away.
            if (touchDownX > width - paddingRight && touchDownX < width - paddingRight + clearIconWidth) {
                setText("")
            }
        }

        MotionEvent.ACTION_CANCEL -> {
            // Resets the DOWN position so that a cancelled press cannot clear on a later UP.
            touchDownX = 0f
        }
    }
    return super.onTouchEvent(event)
}

}
