package com.zendator.galnoto.main

import android.app.Activity
import android.os.Bundle

/**
 * Leaves the app: started in a cleared new task (as UpdateDialog does when a forced update is
 * declined), it finishes at once, so no screen of the app is left.
 */
class TerminateActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
