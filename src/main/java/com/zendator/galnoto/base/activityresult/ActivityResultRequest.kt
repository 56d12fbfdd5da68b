package com.zendator.galnoto.base.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.shared.data.proguard.NotProguard

/**
 * Strategy contract for one Activity-Result transaction.
 */
interface ActivityResultRequest<O : ActivityResultOutcome> : NotProguard {
    val id: String

    /**
     * Build the [Intent] to launch.
     */
    fun buildIntent(context: Context): Intent?

    /**
     * The outcome when the launch cannot happen (no [Intent], or no activity to take it). By
     * default a canceled result without data (result code 0, null data), so parseResult sees the
     * same shape as a canceled launch that returned no Intent.
     */
    fun unavailable(): O = parseResult(ActivityResult(0, null))

    /**
     * Interpret the returned [ActivityResult].
     */
    fun parseResult(activityResult: ActivityResult): O
}
