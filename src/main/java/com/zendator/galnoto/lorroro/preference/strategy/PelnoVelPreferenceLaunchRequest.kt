/*
 * Describes how to open the preference activity through the shared activity-result mechanism and
 * how to read its answer. buildIntent passes the first-completion flag, the draft and the mode
 * straight to the activity's intent factory. parseResult then maps the returned result code to an
 * outcome.
 */
package com.zendator.galnoto.lorroro.preference.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.lorroro.preference.activity.PelnoVelPreferenceActivity
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode

/**
 * Launches PelnoVelPreferenceActivity with the given mode; a null initialDraft is handed to the
 * intent as is.
 */
class PelnoVelPreferenceLaunchRequest(
    private val isFirstCompletion: Boolean,
    private val initialDraft: PelnoVelPreferenceDraft?,
    private val mode: PelnoVelPreferenceMode = PelnoVelPreferenceMode.Full
) : ActivityResultRequest<PelnoVelPreferenceLaunchOutcome> {
    /**
     * Every instance uses this same fixed id, whatever its mode or draft.
     */
    override val id: String = "blind-box-preference-launch"

    override fun parseResult(result: ActivityResult): PelnoVelPreferenceLaunchOutcome = when (result.resultCode) {
        // Only RESULT_OK counts as Updated; cancel or any other code, including a custom one,
        // becomes NoChange.
        Activity.RESULT_OK -> PelnoVelPreferenceLaunchOutcome.Updated
        else -> PelnoVelPreferenceLaunchOutcome.NoChange
    }

    override fun buildIntent(context: Context): Intent = PelnoVelPreferenceActivity
        .createIntent(context, isFirstCompletion, initialDraft, mode)
}
