/*
 * Builds a row of six single-digit input boxes for a verification code and keeps the caret moving
 * between them. A shared TextWatcher and key listener act on the box at focusIndex: typing
 * advances to the next box, pasting several digits spreads them one per box, and delete clears the
 * current box or steps back and clears the previous one. selectEditText enables only the target
 * box and disables the rest, so input can go only where focusIndex points. After each change, the
 * joined text goes to onInputListener with a flag telling whether all six boxes are filled.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.util2.DensityUtils

class VerifyCodeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called after each typed, pasted or deleted digit; complete is true only when text has six
     * characters.
     */
    interface OnInputListener {
        fun onInput(complete: Boolean, text: String)
    }

    private val codeLength: Byte = 6
    /**
     * Filled one per index by initViews; every later !! on its elements relies on all six slots
     * being set.
     */
    private val editTexts = arrayOfNulls<EditText>(codeLength.toInt())
    private var spacing = 0
    /**
     * Index of the box that takes the next input; it is moved by the watcher, by delete and by
     * focus changes.
     */
    private var focusIndex: Byte = 0
    private lateinit var keyListener: OnKeyListener
    private lateinit var textWatcher: TextWatcher
    var onInputListener: OnInputListener? = null

    init {
        initViews(context)
    }

    /**
     * 获取当前输入框的内容
     */
    val text: String
        get() {
            // Joins the boxes in order, so boxes holding 1, 2 and 3 followed by three empty boxes
            // give "123". Since each box holds at most one digit, a length of six means every box
            // is filled.
            val sb = StringBuilder()
            for (editText in editTexts) {
                if (editText != null) {
                    sb.append(editText.text.toString())
                }
            }
            return sb.toString()
        }

    private fun notifyInputListener() {
        if (onInputListener != null) {
            val currentText = text
            // Reads text once, so the flag and the string passed come from the same snapshot.
            onInputListener!!.onInput(currentText.length == codeLength.toInt(), currentText)
        }
    }

    private fun initViews(context: Context) {
        spacing = DensityUtils.toPixelInt(5)
        //初始化监听器。
        initListeners()
        setOrientation(HORIZONTAL)
        for (i in 0 until codeLength) {
            val editText = EditText(context)
            editText.setPadding(
                0, DensityUtils.toPixelInt(10.5), 0, DensityUtils.toPixelInt(10.5)
            )
            //设置只能输入数字
            editText.keyListener = DigitsKeyListener.getInstance("1234567890")
            editText.textSize = 21f
            editText.typeface = Typeface.DEFAULT_BOLD
            //设置文字颜色
            editText.setTextColor(ContextCompat.getColor(context, R.color.text_color_d))
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.setOnKeyListener(keyListener)
            editText.gravity = Gravity.CENTER
            editText.setBackgroundResource(R.drawable.rect_wall)
            editText.addTextChangedListener(textWatcher)

            //view与数组的位置对应
            val currentIndex = i.toByte()
            // Each box captures its own index, so gaining focus by touch or by requestFocus moves
            // focusIndex to that box.
            editText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                this.onFocusChanged(
                    currentIndex,
                    hasFocus
                )
            }
            val layoutParams = LayoutParams(
                DensityUtils.toPixelInt(40),
                LayoutParams.WRAP_CONTENT
            )
            // Only boxes after the first get a left gap, so spacing appears between boxes and not
            // before the row.
            if (i != 0) {
                layoutParams.leftMargin = spacing
            }
            addView(editText, layoutParams)
            editTexts[i] = editText
        }
        // Starts with box 0 enabled and focused and the other five disabled.
        selectEditText(focusIndex.toInt())
        editTexts[0]?.requestFocus()
    }

    private fun onFocusChanged(currentIndex: Byte, hasFocus: Boolean) {
        if (hasFocus) {
            focusIndex = currentIndex
        }
    }

    private fun initListeners() {
        keyListener = OnKeyListener { view, keyCode, event ->
            gotoNext(
                view,
                keyCode,
                event
            )
        }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // When the text became empty, as after a delete, focusIndex is left unchanged and
                // only the backgrounds are refreshed.
                val length = s.length
                if (length > 0) {
                    if (length > 1) {
                        // 多个字符时逐个分配到后续输入框
                        var temp = s.toString()
                        // Pasted text is written one character per box, starting at focusIndex.
                        // For example, "123" at index 2 fills boxes 2, 3 and 4 and leaves focus on
                        // 5. Characters beyond the last box are dropped once index 5 is written.
                        while (!TextUtils.isEmpty(temp)) {
                            // The watcher is detached during setText, so writing a box does not
                            // re-enter this method.
                            editTexts[focusIndex.toInt()]!!.removeTextChangedListener(textWatcher)
                            // The first pass also replaces the multi-character text of the box
                            // being edited with its own first character.
                            editTexts[focusIndex.toInt()]!!.setText(temp.substring(0, 1))
                            editTexts[focusIndex.toInt()]!!.setSelection(editTexts[focusIndex.toInt()]!!.text.length)
                            editTexts[focusIndex.toInt()]!!.addTextChangedListener(textWatcher)
                            if (focusIndex < codeLength - 1) {
                                temp = temp.substring(1)
                                ++focusIndex
                                selectEditText(focusIndex.toInt())
                            } else {
                                temp = ""
                            }
                        }
                        notifyInputListener()
                    } else {
                        // Notifies before advancing, so with the sixth digit the listener sees
                        // complete as true and focus stays on the last box.
                        notifyInputListener()
                        if (focusIndex < codeLength - 1) {
                            ++focusIndex
                            selectEditText(focusIndex.toInt())
                        }
                    }
                }
                resetBackgrounds()
            }
        }
    }

    /**
     * 自动切换焦点。
     */
    private fun gotoNext(
        view: View, keyCode: Int, event: KeyEvent
    ): Boolean {
        // Only delete is handled; returning false lets every other key reach the EditText.
        if (KeyEvent.KEYCODE_DEL != keyCode) {
            return false
        }
        if (focusIndex >= codeLength) {
            return false
        }
        val value = (editTexts[focusIndex.toInt()] as EditText).text.toString()
        // Both the down and up delete events are consumed by the return true below, but only the
        // down event edits text, so one press acts once.
        if (event.action == KeyEvent.ACTION_DOWN) {
            // An empty box steps back: at index 3 with box 3 empty, focus moves to 2 and box 2 is
            // cleared. At index 0 nothing happens.
            if (TextUtils.isEmpty(value)) {
                if (focusIndex >= 1) {
                    --focusIndex
                    editTexts[focusIndex.toInt()]!!.setText("")
                    selectEditText(focusIndex.toInt())
                    notifyInputListener()
                }
            } else {
                // Clearing runs afterTextChanged with empty text, which does not move focus.
                editTexts[focusIndex.toInt()]!!.setText("")
                notifyInputListener()
            }
        }
        return true
    }

    private fun resetBackgrounds() {
        for (editText in editTexts) {
            val s = editText!!.text
            if (TextUtils.isEmpty(s)) {
                editText.setBackgroundResource(R.drawable.rect_wall)
            } else {
                editText.setBackgroundResource(R.drawable.rect_wall)
            }
        }
    }

    private fun selectEditText(index: Int) {
        // Enabling only this box keeps key and text events coming from the box at focusIndex.
        editTexts[index]!!.isSelected = true
        editTexts[index]!!.isEnabled = true
        editTexts[index]!!.requestFocus()
        for (i in 0 until codeLength) {
            if (i != index) {
                editTexts[i]!!.isSelected = false
                editTexts[i]!!.isEnabled = false
            }
        }
    }

    val currentEditText: EditText?
        get() {
            // Returns null when focusIndex lies outside 0..5.
            return if (focusIndex in 0.toByte() until editTexts.size.toByte())
                editTexts.get(focusIndex.toInt())
            else null
        }
}
