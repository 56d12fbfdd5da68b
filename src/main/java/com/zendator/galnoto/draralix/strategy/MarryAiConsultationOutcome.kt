package com.zendator.galnoto.draralix.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/**
 * Closed set of two singleton outcomes. Compare them with equals or instanceof rather than by
 * field.
 */
sealed interface MarryAiConsultationOutcome : ActivityResultOutcome, NotProguard {

    /** Returned without clicking the consultant. */
    data object Returned : MarryAiConsultationOutcome

    /** The consultant was clicked. */
    data object ConsultantClicked : MarryAiConsultationOutcome
}
