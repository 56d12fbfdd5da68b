/*
 * Inflates a search-bar layout into the parent and uses it as an answer input capped at 300
 * graphemes, with a live counter, a clear button and a confirm label. A TextWatcher enforces the
 * cap and, for accepted text, refreshes the counter and reports the text to the listener. Clear
 * and confirm clicks are forwarded as well. bindAnswer fills the field from a bean and returns it.
 */
package com.zendator.galnoto.agree.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import app.binding.SearchBarBinding
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import app.view3.setVisible

class QuestInputItem(private val parent: ViewGroup, val listener: QAItemView.ItemListener) : QAItemView.Item {
    val binding = SearchBarBinding.inflate(LayoutInflater.from(parent.context), parent, true)

    // 超过 300 字时截断输入
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Graphemes are counted instead of chars, so a multi-unit emoji counts once. setText
            // fires this watcher again, and that pass sees exactly 300 graphemes and takes the
            // else branch, so the listener only receives the trimmed text.
            if (s.toString().countGraphemes() > 300) {
                binding.inputField.setText(s.take(s.toString().offsetOfGraphemes(300)))
                // setText moves the cursor to the start, so it is put back at the end.
                binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
            } else {
                this@QuestInputItem.updateInputState()
                listener.onTextChanged(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    init {
        binding.inputField.addTextChangedListener(textWatcher)

        binding.clearButton.setOnClickListener {
            // Clearing also fires the watcher, so onTextChanged("") reaches the listener before
            // onClear.
            binding.inputField.setText("")
            listener.onClear()
        }

        binding.labelSecond.setOnClickListener {
            listener.onConfirm()
        }
    }

    private fun updateInputState() {
        val text = binding.inputField.text.toString()

        binding.labelFirst.text = "${text.countGraphemes()}/300"

        // The counter and clear button are hidden while the field is empty.
        binding.clearButton.setVisible(text.isNotEmpty())
        binding.labelFirst.setVisible(text.isNotEmpty())
    }

    override fun bindAnswer(bean: QuestAnswerControlBean?): EditText {
        // A null bean or answer clears the field. Like any edit, this passes through the watcher
        // and notifies the listener.
        binding.inputField.setText(bean?.sampleQuestAnswerBean?.answer)

        return binding.inputField
    }

    /**
     * Trimmed, so surrounding whitespace is not counted; null if the field has no Editable.
     */
    override fun getTextContent2() = binding.inputField.text?.trim()
    override fun getEditText(): EditText = binding.inputField
}
