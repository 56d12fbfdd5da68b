/*
 * Gives implementers a single launcher for starting intents and receiving their activity results.
 */
package com.zendator.galnoto.superlike

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface ISuperLikeActivityResultListener {

    val activityResultLauncher: ActivityResultLauncher<Intent>
}
