/*
 * A single-line autocomplete field that shows a clear icon at its right edge while it holds text,
 * and empties itself when that icon is tapped. A text-change callback widens the right padding by
 * the icon slot whenever there is text. onDraw paints the icon into that slot, and onTouchEvent
 * compares where the finger went down with the same slot. Dropdown filtering is skipped while
 * filteringDisabled is true, which is its starting value.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import app.view3.afterTextChanged2

class SingleLineInputAutoCompleteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {
    private var touchDownX = 0f
    private val clearIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_clear)
    private val clearIconWidth = ScreenMetrics.dpToPx(context, 56f)
    private var filteringDisabled = true
    private var originalPaddingRight: Int = 0

    init {
        isSingleLine = true
        isFocusableInTouchMode = true
        // This is read before any text change, so the widened padding is always measured from the
        // padding set by the layout attributes.
        originalPaddingRight = paddingRight
        afterTextChanged2 {
            updatePadding(this, it)
        }
    }

    private fun updatePadding(text: SingleLineInputAutoCompleteEditText, editable: Editable?) {
        if (editable != null && editable.isNotEmpty()) {
            text.setPadding(text.paddingLeft, text.paddingTop, text.originalPaddingRight + text.clearIconWidth, text.paddingBottom)
        } else {
            text.setPadding(text.paddingLeft, text.paddingTop, text.originalPaddingRight, text.paddingBottom)
        }
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!text.isNullOrEmpty()) {
            // The slot begins at the current right padding, and the icon is centred within its
            // 56dp width. scrollX is added because the canvas scrolls along with the text.
            val left = width - paddingRight + (clearIconWidth - clearIcon.width)/2f + scrollX
            val top = (height - clearIcon.height)/2f
            canvas.drawBitmap(clearIcon, left, top, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
            }
            MotionEvent.ACTION_UP -> {
                // a tap that started on the clear icon empties the input
                if (touchDownX > width - paddingRight && touchDownX < width - paddingRight + clearIconWidth) {
                    setText("")
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                touchDownX = 0f
            }
        }
        // Every event still reaches the superclass, the clearing tap included, so normal focus and
        // cursor handling happen as well.
        return super.onTouchEvent(event)
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        if (!filteringDisabled) {
            super.performFiltering(text, keyCode)
        }
    }
}
