/*
 * Companion-object helpers for views. They clear the button graphics of check boxes and radio
 * buttons, test whether a view's visible area ends above its parent's, fit text into a pixel width
 * with an ellipsis, and open the soft keyboard. Many members are extra names that forward to
 * app.view3 extension functions or to checkBoxNull, radioButtonNull and textViewMaxSize, so
 * several names share one behavior.
 */
package com.zendator.library.tools

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.view3.afterTextChanged2
import app.view3.gone
import app.view3.isVisible
import app.view3.onEmptyChanged
import app.view3.setDrawables
import app.view3.setVisible
import app.view3.visible
import app.view3.goneAll as goneAllViews
import app.view3.visibleAll as visibleAllViews

class ViewUtils {
    companion object {

        fun checkBoxNull(resource: Resources, vararg checkBoxs: CheckBox) {
            checkBoxs.forEach {
                // A BitmapDrawable built from a null bitmap has nothing to draw, so each box shows
                // no button graphic.
                it.buttonDrawable = BitmapDrawable(resource, (null as Bitmap?))
            }
        }

        /**
         * Returns true only when the view is shown and the bottom of its visible rectangle on
         * screen lies strictly above the bottom of parentView's. A null or hidden view gives
         * false. For example, a view bottom of 900 against a parent bottom of 1000 gives true,
         * while equal bottoms give false.
         */
        fun isStartShown(parentView: View, view: View?): Boolean {
            if (view == null) {
                return false
            }
            if (!view.isShown) {
                return false
            }
            val actualPosition = Rect()
            view.getGlobalVisibleRect(actualPosition)
            val parent = Rect()
            parentView.getGlobalVisibleRect(parent)
            // 判断view的可见区域底部是否在parentView可见区域底部之上
            if (actualPosition.bottom < parent.bottom) {
                return true
            }
            return false
        }

        // Callers reach the view helpers of app.view3 through ViewUtils as well; hide means GONE,
        // as in setVisible.
        @JvmField
        val helper = this
        /**
         * Pairs such as show and visible, or hide and gone, forward to the same extension, so they
         * behave the same.
         */
        fun show(view: View?) = view.visible()
        fun visible(view: View?) = view.visible()
        fun hide(view: View?) = view.gone()
        fun gone(view: View?) = view.gone()
        fun showAll(vararg views: View?) = visibleAllViews(*views)
        fun visibleAll(vararg views: View?) = visibleAllViews(*views)
        fun hideAll(vararg views: View?) = goneAllViews(*views)
        fun goneAll(vararg views: View?) = goneAllViews(*views)
        fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)
        fun showIf(view: View?, visible: Boolean) = view.setVisible(visible)
        fun visibleIf(view: View?, visible: Boolean) = view.setVisible(visible)
        fun isVisible(view: View?) = view.isVisible()
        fun setDrawables(view: TextView?, left: Int, top: Int, right: Int, bottom: Int) =
            view.setDrawables(left, top, right, bottom)
        fun setCompoundDrawables(view: TextView?, left: Int, top: Int, right: Int, bottom: Int) =
            view.setDrawables(left, top, right, bottom)
        fun afterTextChanged(textView: TextView, block: (Editable?) -> Unit) = textView.afterTextChanged2(block)
        fun onTextChanged(editText: EditText, listener: (Boolean) -> Unit) = editText.onEmptyChanged(listener)
        fun setOnTextNotEmptyListener(editText: EditText, listener: (Boolean) -> Unit) = editText.onEmptyChanged(listener)
        /**
         * The keyboard is requested only if the field accepted focus. SHOW_IMPLICIT marks the
         * request as not coming directly from the user, so the system may decline to show the
         * keyboard.
         */
        fun showKeyboard(editText: EditText) {
            if (editText.requestFocus()) {
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        /**
         * LinkMovementMethod makes the clickable spans in the text respond to taps.
         */
        fun enableLinks(textView: TextView) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        fun blankCheckBoxes(resource: Resources, vararg checkBoxs: CheckBox) = checkBoxNull(resource, *checkBoxs)
        fun blankRadioButtons(radioButton: Array<RadioButton>, resource: Resources) = radioButtonNull(radioButton, resource)
        fun setupRadioButtons(radioButton: Array<RadioButton>, resource: Resources) = radioButtonNull(radioButton, resource)
        fun setEllipsizedText(text: String, maxWidth: Int, maxLength: Int, textView: TextView) =
            textViewMaxSize(text, maxWidth, maxLength, textView)

        /**
         * Works like checkBoxNull, but takes an array and puts the resources argument last.
         */
        fun radioButtonNull(radioButton: Array<RadioButton>, resource: Resources) {
            radioButton.forEach {
                it.buttonDrawable = BitmapDrawable(resource, (null as Bitmap?))
            }
        }

        /**
         * Trims text in two stages. First it cuts by character count, ending the text with an
         * ellipsis. Then it cuts by pixel width as measured with the view's paint. A maxLength of
         * 0 or less skips the first stage.
         */
        fun textViewMaxSize(text: String, maxWidth: Int, maxLength: Int, textView: TextView) {
            var finalText: String = text
            if (0 < maxLength && text.length > maxLength) {
                // The result has exactly maxLength characters, so maxLength 5 turns abcdefgh into
                // abcd followed by the ellipsis.
                finalText = (text.substring(0, maxLength - 1) + "…")
            }

            val textLength = textView.paint.measureText(finalText)
            if (textLength > maxWidth) {
                var subString = finalText
                do {

                    // Each pass removes one character and measures the text with the ellipsis
                    // attached. The loop stops at the first prefix that fits, or when nothing is
                    // left, in which case only the ellipsis is set.
                    subString = subString.substring(0, subString.length - 1)
                } while (subString.isNotEmpty() && textView.paint.measureText("$subString…") > maxWidth)
                textView.text = (subString + "…")
            } else {
                textView.text = (finalText)
            }
        }

    }
}
