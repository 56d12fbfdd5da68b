/*
 * Answer edit result: Changed pairs the edited text with the launch index, and Cancelled covers
 * every other return.
 */
package com.zendator.galnoto.profileflow.strategy

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface ProfileFlowAnswerEditOutcome : ActivityResultOutcome {
    data class Changed(val index: Int, val content: String) : ProfileFlowAnswerEditOutcome
    data object Cancelled : ProfileFlowAnswerEditOutcome
}
