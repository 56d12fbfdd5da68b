/*
 * Photo prompt result: Changed may hold a null prompt, which is distinct from Cancelled.
 */
package com.zendator.galnoto.profileflow.strategy

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface ProfileFlowPhotoPromptOutcome : ActivityResultOutcome {
    data class Changed(val prompt: String?) : ProfileFlowPhotoPromptOutcome
    data object Cancelled : ProfileFlowPhotoPromptOutcome
}
