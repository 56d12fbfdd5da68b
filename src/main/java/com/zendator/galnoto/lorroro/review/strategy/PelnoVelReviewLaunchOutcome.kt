package com.zendator.galnoto.lorroro.review.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/**
 * These share names with PelnoVelPreferenceLaunchOutcome but are separate types, so a review
 * Updated never equals a preference Updated.
 */
sealed interface PelnoVelReviewLaunchOutcome : ActivityResultOutcome, NotProguard {
    data object Updated : PelnoVelReviewLaunchOutcome

    data object NoChange : PelnoVelReviewLaunchOutcome
}
