/*
 * Activity result outcome carrying one flag, privilegeLost, which is false unless set.
 */
package com.zendator.galnoto.screen.liked.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

data class LikedMePreviewResult(
    val privilegeLost: Boolean = false,
) : ActivityResultOutcome, NotProguard
