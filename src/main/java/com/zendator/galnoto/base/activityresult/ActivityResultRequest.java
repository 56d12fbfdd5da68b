package com.zendator.galnoto.base.activityresult;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * Strategy contract for one Activity-Result transaction.
 */
public interface ActivityResultRequest<O extends ActivityResultOutcome> extends NotProguard {
    String getId();

    /**
     * Build the [Intent] to launch.
     */
    Intent buildIntent(Context context);

    /**
     * Pre-launch short-circuit. Return a non-null [ActivityResultOutcome]
     * to skip the launch. Return null to proceed with the normal launch.
     */
    O unavailable();

    /**
     * Interpret the returned [ActivityResult].
     */
    O parseResult(ActivityResult activityResult);

    /**
     * Static helpers shared by implementations of ActivityResultRequest.
     */
    abstract class ActivityResultRequestDefaults {
        /**
         * Parses a canceled result without data.
         */
        public static ActivityResultOutcome parseCanceledResult(ActivityResultRequest request) {
            // Result code 0 with null data, so parseResult sees the same shape as a canceled
            // launch that returned no Intent.
            return request.parseResult(new ActivityResult(0, null));
        }
    }
}
