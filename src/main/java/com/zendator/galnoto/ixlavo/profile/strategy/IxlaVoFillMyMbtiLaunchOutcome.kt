package com.zendator.galnoto.ixlavo.profile.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/**
 * Outcome of the MBTI fill launch. There are exactly two stateless singleton results.
 */
sealed interface IxlaVoFillMyMbtiLaunchOutcome : ActivityResultOutcome, NotProguard {
    data object Updated : IxlaVoFillMyMbtiLaunchOutcome

    data object NoChange : IxlaVoFillMyMbtiLaunchOutcome
}
