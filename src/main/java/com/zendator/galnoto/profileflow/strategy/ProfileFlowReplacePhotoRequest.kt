/*
 * Opens the photo edit screen for one slot position and reduces its result to at most one picked
 * photo.
 */
package com.zendator.galnoto.profileflow.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter

class ProfileFlowReplacePhotoRequest(
    private val position: Int,
    private val gender: Int,
    private val fromComplete: Boolean
) : ActivityResultRequest<ProfileFlowPhotoPickOutcome> {
    /**
     * The position is part of the id, so requests for different slots get different ids; for
     * example, position 2 gives "profile-flow-replace-photo:2".
     */
    override val id: String = "profile-flow-replace-photo:$position"

    override fun buildIntent(context: Context): Intent? {
        return ProfileFlowBridgeCenter.createEditIntent(
            context = context,
            position = position,
            gender = gender,
            fromComplete = fromComplete
        )
    }

    override fun parseResult(result: ActivityResult): ProfileFlowPhotoPickOutcome {
        return if (result.resultCode != Activity.RESULT_OK) {
            ProfileFlowPhotoPickOutcome.Cancelled
        } else {
            // take(1) keeps only the first parsed photo if several come back. No photos, or a code
            // other than RESULT_OK, gives Cancelled.
            val photo = ProfileFlowPhotoResultParser.getSelectedPhotos(result).take(1)
            if (photo.isEmpty()) ProfileFlowPhotoPickOutcome.Cancelled else ProfileFlowPhotoPickOutcome.Picked(photo)
        }
    }
}
