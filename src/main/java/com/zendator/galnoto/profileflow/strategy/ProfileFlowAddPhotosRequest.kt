/*
 * Describes one launch of the photo-adding screen. buildIntent hands the four constructor settings
 * to ProfileFlowBridgeCenter to build the intent, and parseResult turns the returned
 * ActivityResult into a ProfileFlowPhotoPickOutcome.
 */
package com.zendator.galnoto.profileflow.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter

class ProfileFlowAddPhotosRequest(
    private val maxCount: Int,
    private val isFresh: Boolean,
    private val gender: Int,
    private val fromComplete: Boolean
) : ActivityResultRequest<ProfileFlowPhotoPickOutcome> {
    override val id: String = "profile-flow-add-photos"

    override fun buildIntent(context: Context): Intent? {
        return ProfileFlowBridgeCenter.createProfileFlowIntent(
            context = context,
            maxCount = maxCount,
            isFresh = isFresh,
            gender = gender,
            fromComplete = fromComplete
        )
    }

    override fun parseResult(result: ActivityResult): ProfileFlowPhotoPickOutcome {
        // Any result code other than RESULT_OK, including RESULT_CANCELED, maps to Cancelled
        // without reading the returned data.
        return if (result.resultCode != Activity.RESULT_OK) {
            ProfileFlowPhotoPickOutcome.Cancelled
        } else {
            val photos = ProfileFlowPhotoResultParser.getSelectedPhotos(result)
            // An OK result with no parsed photos is also reported as Cancelled, so Picked from
            // this request always carries a non-empty list.
            if (photos.isEmpty()) ProfileFlowPhotoPickOutcome.Cancelled else ProfileFlowPhotoPickOutcome.Picked(photos)
        }
    }
}
