package com.zendator.galnoto.base.activityresult;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * One alternative of the final value produced by a [ActivityResultRequest].
 */
public interface ActivityResultOutcome extends NotProguard {
}
