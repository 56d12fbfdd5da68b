/*
 * Photo pick result shared by the add and replace requests: Picked holds a list those requests
 * never leave empty, and Cancelled covers every other return.
 */
package com.zendator.galnoto.profileflow.strategy

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

sealed interface ProfileFlowPhotoPickOutcome : ActivityResultOutcome {
    data class Picked(val photos: List<ProfileFlowPhoto>) : ProfileFlowPhotoPickOutcome
    data object Cancelled : ProfileFlowPhotoPickOutcome
}
