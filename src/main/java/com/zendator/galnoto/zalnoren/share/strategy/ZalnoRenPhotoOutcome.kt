/*
 * Two outcomes for the photo selection request: Cancelled carries nothing, while Selected carries
 * the filtered local file paths, which may be empty.
 */
package com.zendator.galnoto.zalnoren.share.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/**
 * [ZalnoRenPhotoLaunchRequest] 的结果模型。
 */
internal sealed interface ZalnoRenPhotoOutcome : ActivityResultOutcome {
    data object Cancelled : ZalnoRenPhotoOutcome
    data class Selected(val paths: List<String>) : ZalnoRenPhotoOutcome, NotProguard
}
