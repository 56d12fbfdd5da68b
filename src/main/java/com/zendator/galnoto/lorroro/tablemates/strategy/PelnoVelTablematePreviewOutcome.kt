package com.zendator.galnoto.lorroro.tablemates.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/** Outcomes for the tablemate preview screen. */
sealed interface PelnoVelTablematePreviewOutcome : ActivityResultOutcome, NotProguard {
    /** The previewer returned. */
    data object Returned : PelnoVelTablematePreviewOutcome
}
