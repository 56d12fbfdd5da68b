/*
 * Keeps a search input's character counter and clear icon in step with its text. The counter shows
 * the current length against 50 (for example, "12/50"). The counter and the clear icon are shown
 * only while the text is non-empty.
 */
package com.zendator.galnoto.recommend.activity

import android.text.Editable
import android.text.TextWatcher
import app.binding.SearchInputBinding2
import app.view3.setVisible

class CounterTextWatcher(private val inputBinding: SearchInputBinding2) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val query: String = editable.toString()
        inputBinding.hintText.text = query.length.toString() + "/50"
        // Both views hide when the length drops to 0, so clearing the field removes the counter
        // and the clear icon together.
        inputBinding.clearIcon.setVisible(query.length > 0)
        inputBinding.hintText.setVisible(query.length > 0)
    }
}
