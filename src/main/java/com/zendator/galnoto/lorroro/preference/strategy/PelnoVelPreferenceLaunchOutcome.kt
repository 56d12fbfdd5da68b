/*
 * Two sealed singleton outcomes of a preference launch, Updated or NoChange; a when over both
 * needs no else.
 */
package com.zendator.galnoto.lorroro.preference.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface PelnoVelPreferenceLaunchOutcome : ActivityResultOutcome, NotProguard {
    data object Updated : PelnoVelPreferenceLaunchOutcome

    data object NoChange : PelnoVelPreferenceLaunchOutcome
}
