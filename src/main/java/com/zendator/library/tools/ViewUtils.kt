package com.zendator.library.tools

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

class ViewUtils {
    companion object {

        /**
         * A BitmapDrawable with no bitmap draws nothing, so only the label remains.
         */
        fun checkBoxNull(resource: Resources, vararg checkBoxs: CheckBox) {
            checkBoxs.forEach {
                it.buttonDrawable = BitmapDrawable(resource, (null as Bitmap?))
            }
        }

        /**
         * True only when the view is shown and its visible bottom lies strictly above the parent's
         * visible bottom.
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

        fun radioButtonNull(radioButton: Array<RadioButton>, resource: Resources) {
            radioButton.forEach {
                it.buttonDrawable = BitmapDrawable(resource, (null as Bitmap?))
            }
        }

        /**
         * A positive maxLength caps the text at maxLength characters including the ellipsis, so
         * "abcdefgh" with 5 becomes "abcd…". A maxLength of 0 or less skips this cap.
         */
        fun textViewMaxSize(text: String, maxWidth: Int, maxLength: Int, textView: TextView) {
            var finalText: String = text
            if (0 < maxLength && text.length > maxLength) {
                finalText = (text.substring(0, maxLength - 1) + "…")
            }

            val textLength = textView.paint.measureText(finalText)
            if (textLength > maxWidth) {
                var subString = finalText
                // Drops at least one character per pass until the text plus an ellipsis fits
                // within maxWidth pixels. An ellipsis added by the character cap is removed first.
                do {

                    subString = subString.substring(0, subString.length - 1)
                } while (textView.paint.measureText("$subString…") > maxWidth)
                textView.text = (subString + "…")
            } else {
                textView.text = (finalText)
            }
        }

    }
}
