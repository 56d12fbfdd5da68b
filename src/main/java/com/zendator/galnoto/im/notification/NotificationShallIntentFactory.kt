/*
 * Wraps a notification payload JSON string as the shall_json extra of an intent aimed at
 * NotificationShallDispatchActivity.
 */
package com.zendator.galnoto.im.notification

import android.content.Context
import android.content.Intent

object NotificationShallIntentFactory {

    fun build(context: Context, shallJson: String): Intent {
        return Intent(context, NotificationShallDispatchActivity::class.java).apply {
            putExtra("shall_json", shallJson)
        }
    }
}
