/*
 * Inflates an answer input row whose text is capped at 300 characters, counted with emoji
 * awareness. onShow loads the stored answer into etQuestInput. Every change passes through the
 * watcher, which updates the counter and the clear button and reports the text to the listener.
 * startEdit changes nothing and just returns the field.
 */
package com.zendator.galnoto.agree.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.zendator.library.tools.extension.countCharactersWithEmoji
import com.zendator.library.tools.extension.lengthCharactersWithEmoji
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.widget.QAItemView.OnContentUpdateListener
import com.zendator.galnoto.agree.widget.QAItemView.QAItem
import ra.AnswerItemTestBinding

class AnswerItemTest(
    val parent: ViewGroup,
    val listener: OnContentUpdateListener
) : QAItem {
    val binding = AnswerItemTestBinding.inflate(LayoutInflater.from(parent.context), parent, true)

    private val inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // An over-long edit is cut back with setText, which runs this watcher again. That
            // second pass lands in the else branch, so the listener is only called with text
            // within the limit.
            if (s.toString().countCharactersWithEmoji() > 300) {
                // 获取前300个字符，但考虑emoji可能占用多个char
                binding.etQuestInput.setText(s.take(s.toString().lengthCharactersWithEmoji(300)))
                binding.etQuestInput.setSelection(binding.etQuestInput.text?.length ?: 0) // 恢复光标位置
            } else {
                updateInputHint()
                listener.onContentChanged(s.toString())
            }

        }
    }

    init {
        binding.etQuestInput.addTextChangedListener(inputTextWatcher)


        binding.Y.setOnClickListener {
            // Clearing fires the watcher first, so onContentChanged("") reaches the listener
            // before onDeleteClick.
            binding.etQuestInput.setText("")
            listener.onDeleteClick()
        }
        binding.a0.setOnClickListener { listener.onContentClick() }

    }


    private fun updateInputHint() {
        val text = binding.etQuestInput.text.toString()
        binding.Z.text = "${text.countCharactersWithEmoji()}/300"
        binding.Y.visibleOrGone(text.isNotEmpty())
        binding.Z.visibleOrGone(text.isNotEmpty())
    }

    override fun getTextContent(): CharSequence? {
        return binding.etQuestInput.text?.trim()
    }

    override fun onShow(data: QuestAnswerControlBean?): EditText {
        // Setting the text runs the watcher, so loading an answer also notifies the listener.
        binding.etQuestInput.setText(data?.sampleQuestAnswerBean?.answer)
        return binding.etQuestInput
    }

    override fun startEdit(): EditText {
        return binding.etQuestInput
    }
}
