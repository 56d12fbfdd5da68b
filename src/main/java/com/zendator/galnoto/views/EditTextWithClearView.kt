/*
 * Text field that shows its right compound drawable as a clear button only while it holds text,
 * and empties itself when that icon is tapped. A text watcher re-runs the icon update after every
 * edit. Touch handling notes on ACTION_DOWN whether the press landed on the icon and clears the
 * text on the following ACTION_UP.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextWithClearView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Saved from the right slot as inflated from XML; this initializer runs before init, so the
     * icon is kept even though the first update may remove it from the view.
     */
    private var clearDrawable: Drawable? = compoundDrawables[2]
    private var clearPressed = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateClearDrawable()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        updateClearDrawable()
    }

    /**
     * Checks x only: width 500, compoundDrawablePadding 8 and paddingRight 16 put the icon's right
     * edge at 476, so a 48 px wide drawable counts any x from 428 on as a hit.
     */
    private fun isClearIconTouched(event: MotionEvent): Boolean {
        val drawable = clearDrawable ?: return false
        val iconRight = width - compoundDrawablePadding - paddingRight
        return event.x >= iconRight - drawable.bounds.width()
    }

    private fun updateClearDrawable() {
        if (text.toString().isEmpty()) {
            // Keep the other drawables but hide the clear icon.
            setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables.getOrNull(0),
                compoundDrawables.getOrNull(1),
                null,
                compoundDrawables.getOrNull(3)
            )
        } else {
            setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables.getOrNull(0),
                compoundDrawables.getOrNull(1),
                clearDrawable,
                compoundDrawables.getOrNull(3)
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clearPressed = isClearIconTouched(event)
                    if (clearPressed) return true
                }
                MotionEvent.ACTION_UP -> {
                    if (clearPressed) {
                        // The text watcher reacts to this empty text by hiding the icon again.
                        setText("")
                    }
                    clearPressed = false
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
