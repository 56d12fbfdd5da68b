/*
 * Receives broadcasts and passes each context and intent unchanged to
 * BLPrefManager.handleBroadcast.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class SpChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        BLPrefManager.handleBroadcast(context, intent)
    }
}
