/*
 * Two sealed singleton outcomes, Returned and NeedRefreshList; a when over both is exhaustive with
 * no else.
 */
package com.zendator.galnoto.lorroro.list.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface PelnoVelMyPageOutcome : ActivityResultOutcome, NotProguard {
    data object Returned : PelnoVelMyPageOutcome

    data object NeedRefreshList : PelnoVelMyPageOutcome
}
