/*
 * Holds one Item implementation inside this FrameLayout and forwards text, EditText and
 * answer-binding calls to it.
 */
package com.zendator.galnoto.agree.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean

// 问题回答项视图组件
class QAItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var item: Item
    fun getTextContent() = item.getTextContent2()

    fun getEditText() = item.getEditText()

    /**
     * Must be called before any other method because item is lateinit. Each choice receives this
     * view as its parent along with the listener.
     */
    fun setItem(forInput: Boolean, listener: ItemListener) {
        item = if (forInput) {
            QuestInputHolder(this, listener)
        } else {
            QuestInputItem(this, listener)
        }
    }

    fun bindAnswer(bean: QuestAnswerControlBean?) = item.bindAnswer(bean)

    interface Item {
        fun bindAnswer(bean: QuestAnswerControlBean?): EditText

        fun getTextContent2(): CharSequence?

        fun getEditText(): EditText

    }

    /**
     * Events an Item reports back: text edits, confirm and clear.
     */
    interface ItemListener {
        fun onTextChanged(text: String)
        fun onConfirm()
        fun onClear()
    }
}
