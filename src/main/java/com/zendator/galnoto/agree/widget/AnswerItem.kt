/*
 * Inflates one answer row into its parent and switches it between a read-only display and an edit
 * mode. onShow fills in the question and then either the saved answer or, when that is null or
 * empty, W. startEdit copies the shown answer into etQuestInput and reveals X. startEdit, and
 * onShow when it is given data, first call hideAllView, so each mode starts from the same hidden
 * layout, and both report the mode through listener.onModeChanged. Typing only refreshes the
 * counter and the clear button.
 */
package com.zendator.galnoto.agree.widget

import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.widget.QAItemView.OnContentUpdateListener
import com.zendator.galnoto.agree.widget.QAItemView.QAItem
import com.zendator.galnoto.tools.ext.dp
import ra.AnswerItemBinding

class AnswerItem(
    val parent: ViewGroup,
    val listener: OnContentUpdateListener
) : QAItem {
    /**
     * The binding is attached to parent at once (attachToRoot true), so building the item is
     * enough to put it on screen.
     */
    val binding = AnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, true)

    private val inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            updateInputHint()
        }
    }

    init {
        binding.W.setOnClickListener { listener.onContentClick() }

        // Forwards a click only while g0 is visible, which happens only after onShow finds a
        // non-empty answer.
        binding.Y.setOnClickListener {
            if (binding.g0.isVisible())
                listener.onContentClick()
        }


        binding.etQuestInput.addTextChangedListener(inputTextWatcher)

        binding.e0.setOnClickListener { binding.etQuestInput.setText("") }

    }

    private fun hideAllView() {
        binding.Y.background = null
        binding.X.gone()
        binding.c0.gone()
        binding.g0.gone()
        binding.W.gone()
        binding.h0.setPadding(0, 0, 0, 16.dp())
        (binding.h0.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = 16.dp()
            binding.h0.layoutParams = it
        }
    }

    private fun updateInputHint() {
        val text = binding.etQuestInput.text.toString()
        // Counts UTF-16 chars, so an emoji may add two; for example, "hi" shows "2/300".
        binding.f0.text = "${text.length}/300"
        binding.e0.visibleOrGone(text.isNotEmpty())
    }

    override fun getTextContent(): CharSequence? {
        return binding.etQuestInput.text?.trim()
    }

    override fun onShow(data: QuestAnswerControlBean?): EditText {
        // With null data the views keep their previous state, but the mode change below still
        // fires.
        data?.let {
            hideAllView()
            binding.h0.text = it.sampleQuestAnswerBean.question
            if (it.sampleQuestAnswerBean.answer.isNullOrEmpty()) {
                binding.W.visible()
                binding.g0.text = null
            } else {
                // Reduces the bottom padding that hideAllView set from 16dp to 8dp when an answer
                // follows.
                binding.h0.setPadding(0, 0, 0, 8.dp())
                binding.g0.text = it.sampleQuestAnswerBean.answer
                binding.g0.visible()
                binding.c0.visible()
            }
        }
        listener.onModeChanged(showQuestOnly = false)
        return binding.etQuestInput
    }

    override fun startEdit(): EditText {
        hideAllView()
        binding.Y.background =
            ContextCompat.getDrawable(binding.root.context, R.drawable.ic_quest_item2_bg)
        (binding.h0.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = 11.dp()
            binding.h0.layoutParams = it
        }
        binding.h0.setPadding(0, 0, 0, 11.dp())
        binding.etQuestInput.movementMethod = ScrollingMovementMethod.getInstance()
        // Editing starts from whatever answer onShow put in g0, and the cursor goes to its end.
        binding.etQuestInput.setText(binding.g0.text)
        binding.etQuestInput.setSelection(binding.etQuestInput.length())
        binding.X.visible()
        listener.onModeChanged(showQuestOnly = true)
        return binding.etQuestInput
    }
}
