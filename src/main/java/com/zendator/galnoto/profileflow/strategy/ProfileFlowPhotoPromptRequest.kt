/*
 * Opens the prompt screen for one photo through ProfileFlowBridgeCenter and converts its result
 * into a ProfileFlowPhotoPromptOutcome.
 */
package com.zendator.galnoto.profileflow.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

class ProfileFlowPhotoPromptRequest(
    private val photo: ProfileFlowPhoto
) : ActivityResultRequest<ProfileFlowPhotoPromptOutcome> {
    override val id: String = "profile-flow-photo-prompt"

    override fun buildIntent(context: Context): Intent? =
        ProfileFlowBridgeCenter.createPhotoIntent(context, photo)

    /**
     * Only RESULT_OK passes the data intent, which may be null, to
     * ProfileFlowBridgeCenter.parsePromptOutcome, and its returned outcome is used as is. Every
     * other code becomes Cancelled directly.
     */
    override fun parseResult(result: ActivityResult): ProfileFlowPhotoPromptOutcome =
        if (result.resultCode == Activity.RESULT_OK) {
            ProfileFlowBridgeCenter.parsePromptOutcome(result.data)
        } else {
            ProfileFlowPhotoPromptOutcome.Cancelled
        }
}
