/*
 * Three singleton outcomes a pay launch can end in; being sealed, a when over them needs no else.
 */
package com.zendator.galnoto.lorroro.detail.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface PelnoVelPayLaunchOutcome : ActivityResultOutcome, NotProguard {
    data object Success : PelnoVelPayLaunchOutcome

    data object Cancelled : PelnoVelPayLaunchOutcome

    data object Unavailable : PelnoVelPayLaunchOutcome
}
