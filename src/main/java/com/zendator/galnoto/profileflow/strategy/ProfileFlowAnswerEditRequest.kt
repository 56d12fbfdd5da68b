/*
 * Launches the alert-style text input built by ProfileFlowBridgeCenter with the current title and
 * content. It reads the edited text back into a ProfileFlowAnswerEditOutcome tagged with the same
 * index.
 */
package com.zendator.galnoto.profileflow.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter

class ProfileFlowAnswerEditRequest(
    private val title: String,
    private val content: String,
    private val index: Int
) : ActivityResultRequest<ProfileFlowAnswerEditOutcome> {
    override val id: String = "profile-flow-answer-edit"

    override fun buildIntent(context: Context): Intent? {
        // The input limit is passed as a fixed 60, so callers of this request cannot set it.
        return ProfileFlowBridgeCenter.buildAlertIntent(
            context = context,
            title = title,
            content = content,
            maxLength = 60,
            index = index
        )
    }

    override fun parseResult(result: ActivityResult): ProfileFlowAnswerEditOutcome {
        if (result.resultCode != Activity.RESULT_OK) return ProfileFlowAnswerEditOutcome.Cancelled
        val data = result.data
        // A missing data intent or a missing "input_content_content" extra both give null, which
        // becomes Cancelled even on RESULT_OK. An empty string still counts as Changed.
        val changed = data?.getStringExtra("input_content_content")
        return if (changed != null) {
            ProfileFlowAnswerEditOutcome.Changed(index, changed)
        } else {
            ProfileFlowAnswerEditOutcome.Cancelled
        }
    }
}
