/*
 * Describes how to launch the AI chat screen in marriage-consultation mode and how to map its
 * activity result to an outcome. Result code 2 becomes ConsultantClicked. Any other code becomes
 * Returned, including the cancel code 0.
 */
package com.zendator.galnoto.draralix.strategy

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.message.ai.activity.MessageAiActivity

internal class MarryAiConsultationLaunchRequest : ActivityResultRequest<MarryAiConsultationOutcome> {
    override val id: String = "ai-matchmaking-marry-consultation"

    override fun buildIntent(context: Context): Intent {
        return MessageAiActivity.createMarryIntent(context, isMarry = true)
    }

    override fun parseResult(result: ActivityResult): MarryAiConsultationOutcome {
        // Result code 2 means the consultant was clicked
        return if (result.resultCode == 2) {
            MarryAiConsultationOutcome.ConsultantClicked
        } else {
            MarryAiConsultationOutcome.Returned
        }
    }

    /**
     * Keeps the interface's default outcome for the case where the request cannot be launched.
     */
    override fun unavailable(): MarryAiConsultationOutcome {
        return super.unavailable()
    }
}
