/*
 * Inflates a question input row with a 50-character counter. onShow loads the stored question into
 * etQuestInput. Every change, including that load and the clear button, goes through the watcher,
 * which refreshes the counter and the clear button and passes the text to the listener. startEdit
 * leaves the row as it is.
 */
package com.zendator.galnoto.agree.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.widget.QAItemView.OnContentUpdateListener
import com.zendator.galnoto.agree.widget.QAItemView.QAItem
import ra.QuestionItemTestBinding

class QuestionItemTest(
    val parent: ViewGroup,
    val listener: OnContentUpdateListener
) : QAItem {
    val binding = QuestionItemTestBinding.inflate(LayoutInflater.from(parent.context), parent, true)

    private val inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            updateInputHint()
            listener.onContentChanged(s.toString())
        }
    }

    init {

        binding.etQuestInput.addTextChangedListener(inputTextWatcher)

        // Clearing goes through the watcher, so the counter and Y hide and the listener receives
        // an empty string.
        binding.Y.setOnClickListener { binding.etQuestInput.setText("") }
        binding.a0.setOnClickListener { listener.onContentClick() }

    }


    private fun updateInputHint() {
        val text = binding.etQuestInput.text.toString()
        // Counts raw UTF-16 chars, so an emoji may count as two; for example, "abc" shows "3/50".
        binding.Z.text = "${text.length}/50"
        binding.Y.visibleOrGone(text.isNotEmpty())
        binding.Z.visibleOrGone(text.isNotEmpty())
    }

    override fun getTextContent(): CharSequence? {
        return binding.etQuestInput.text?.trim()
    }

    override fun onShow(data: QuestAnswerControlBean?): EditText {
        binding.etQuestInput.setText(data?.sampleQuestAnswerBean?.question)
        return binding.etQuestInput
    }

    override fun startEdit(): EditText {
        return binding.etQuestInput
    }
}
