/*
 * Started service that reads a JSON string from its start intent under "shall_json" and hands it
 * to the application's locationManager helper. The helper parses it, then either reports a parse
 * error or handles the result and reports completion. Binding is not supported.
 */
package com.zendator.galnoto.im.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zendator.galnoto.GalnoToApplication

/**
 * 本地通知栏 服务
 */
class NotificationService : Service() {


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            if (it.hasExtra("shall_json")) {
                val shallJson = it.getStringExtra("shall_json")
                // A missing, null or empty string never reaches the helper.
                if (!shallJson.isNullOrEmpty()) {
                    val helper = GalnoToApplication.getInstance().locationManager
                    val message = helper.parsePayload(shallJson)
                    // handlePayload and onComplete run only for a non-null parse result.
                    if (message == null) {
                        helper.onParseError()
                    } else {
                        helper.handlePayload(message)
                        helper.onComplete()
                    }

                }
            }

        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
