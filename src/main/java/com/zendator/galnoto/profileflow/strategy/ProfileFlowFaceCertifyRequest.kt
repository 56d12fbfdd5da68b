/*
 * Launches the entry screen from ProfileFlowBridgeCenter and ignores what comes back.
 */
package com.zendator.galnoto.profileflow.strategy

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter

class ProfileFlowFaceCertifyRequest : ActivityResultRequest<ProfileFlowFaceCertifyOutcome> {
    override val id: String = "profile-flow-face-certify"

    override fun buildIntent(context: Context): Intent? =
        ProfileFlowBridgeCenter.createEntryIntent(context)

    /**
     * Every result, whatever its code or data, maps to the single INSTANCE outcome, so callers
     * learn only that the screen returned.
     */
    override fun parseResult(result: ActivityResult): ProfileFlowFaceCertifyOutcome =
        ProfileFlowFaceCertifyOutcome.INSTANCE
}
