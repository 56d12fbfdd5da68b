/*
 * Handles a dialog callback by copying the text typed into the input binding into the activity's
 * greeting. The label and limit hint are refreshed only when the text is non-blank and differs
 * from the current greeting. The confirm action does nothing.
 */
package com.zendator.galnoto.recommend.activity

import app.binding.SearchInputBinding2
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import app.util2.ResourceUtils

class NicknameConfirmListener(
    private val inputBinding: SearchInputBinding2,
    private val activity: RecommendMatchedActivity
) : MvpView.DialogActionCallback {
    override fun onCancel() {
        val query: String = inputBinding.inputText.text?.toString() ?: ""
        if (query.isNotEmpty()) {
            val input = inputBinding.inputText.text.toString()
            // Whitespace-only text and text equal to the current greeting are ignored. The
            // greeting is stored untrimmed, so surrounding spaces stay part of it.
            if (input.trim().toString().isNotEmpty() && input != activity.getGreeting()) {
                activity.setGreeting(input)
                activity.getBinding()?.labelFive?.text = activity.getGreeting()
                // After an update, the hint is reset to the number_limit30 string resource.
                activity.getBinding()?.hint?.text = ResourceUtils.getStringRes(R.string.number_limit30)
            }
        }
    }

    override fun onConfirm() {
    }
}
