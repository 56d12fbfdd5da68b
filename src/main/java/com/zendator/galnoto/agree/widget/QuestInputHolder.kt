/*
 * Wraps an inflated search-input layout as a question-answer item. Each edit in the field
 * refreshes the length counter and clear icon, then passes the untrimmed text to the listener.
 * Tapping the clear icon empties the field, which runs the same watcher path. Tapping the action
 * text calls onConfirm. bindAnswer fills the field from the bean's question, and that also goes
 * through the watcher.
 */
package com.zendator.galnoto.agree.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.binding.SearchInputBinding2
import app.view3.setVisible
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean

class QuestInputHolder(private val parent: ViewGroup, val listener: QAItemView.ItemListener) :
    QAItemView.Item {

    /**
     * With attachToParent true, the layout is added to parent as soon as the holder is built.
     */
    private val binding = SearchInputBinding2.inflate(LayoutInflater.from(parent.context), parent, true)
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            refreshCounter()
            listener.onTextChanged(s.toString())
        }
    }

    init {
        val inputText = binding.inputText
        inputText.addTextChangedListener(textWatcher)
        binding.clearIcon.setOnClickListener { clearInput(it) }
        binding.actionText.setOnClickListener { onSubmitClicked(it) }
    }

    private fun clearInput(v: View) {
        // Setting empty text fires afterTextChanged, so the counter and icon hide and the listener
        // receives "".
        binding.inputText.setText("")
    }

    private fun onSubmitClicked(v: View) {
        listener.onConfirm()
    }

    // Updates the "length/50" counter and shows the clear icon and counter only while there is text.
    private fun refreshCounter() {
        val inputText = binding.inputText
        val textContent = inputText.text.toString()
        // Typing "hello" shows "5/50"; the 50 is fixed text here and nothing in this class limits
        // input.
        binding.hintText.text = "${textContent.length}/50"
        val hasText = textContent.isNotEmpty()
        binding.clearIcon.setVisible(hasText)
        binding.hintText.setVisible(hasText)
    }

    override fun getEditText(): EditText = binding.inputText

    /**
     * Trimmed, unlike the text sent to listener.onTextChanged.
     */
    override fun getTextContent2(): CharSequence? = binding.inputText.text?.trim()

    override fun bindAnswer(bean: QuestAnswerControlBean?): EditText {
        val inputText = binding.inputText
        // A null bean or question leaves the field empty; either way the listener is notified
        // through the watcher.
        inputText.setText(bean?.sampleQuestAnswerBean?.question)
        return inputText
    }
}
