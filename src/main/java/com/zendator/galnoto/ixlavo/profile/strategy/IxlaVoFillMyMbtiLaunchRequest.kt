/*
 * Launches the screen for editing the user's MBTI and turns its result into an outcome for the
 * caller. The intent comes from UserProfileNavigatorHolder and may be null. An OK result counts as
 * Updated.
 */
package com.zendator.galnoto.ixlavo.profile.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import ixlavo.preview.UserProfileNavigatorHolder

class IxlaVoFillMyMbtiLaunchRequest : ActivityResultRequest<IxlaVoFillMyMbtiLaunchOutcome> {
    override val id = "ixlavo-fill-my-mbti"

    override fun buildIntent(context: Context): Intent? {
        return UserProfileNavigatorHolder.getEditMbtiIntent(context)
    }

    /**
     * Only RESULT_OK means Updated; a cancel or any other code, including one with data, maps to
     * NoChange.
     */
    override fun parseResult(result: ActivityResult): IxlaVoFillMyMbtiLaunchOutcome {
        return if (result.resultCode == Activity.RESULT_OK) {
            IxlaVoFillMyMbtiLaunchOutcome.Updated
        } else {
            IxlaVoFillMyMbtiLaunchOutcome.NoChange
        }
    }

    override fun unavailable(): IxlaVoFillMyMbtiLaunchOutcome = super.unavailable()
}
