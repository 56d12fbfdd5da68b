/*
 * Adapts a host AppCompatActivity to the PlayerView interface for purchase-window code. Messages
 * and string resources become short toasts, and pause finishes the activity. restoreState hands
 * the bundle back as an OK result, onResume2 reports isFinishing, and the other callbacks do
 * nothing.
 */
package com.zendator.galnoto.search.ai

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.player.PlayerView
import app.progress.BaseDialogFragment

internal class SearchActivityView(
    private val activity: AppCompatActivity
) : PlayerView {
    override fun setListener3(listener: BaseDialogFragment.LoadingDialogListener) = Unit

    override fun setTitle3(message: String?) {
        // A null or empty message shows no toast, so callers may pass null freely.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setProgress4(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    override fun setVisible(visible: Boolean) = Unit

    override fun onResume2(): Boolean = activity.isFinishing

    override fun resume() = Unit

    override fun pause() {
        activity.finish()
    }

    override fun restoreState(bundle: Bundle) {
        // The bundle's extras go into a fresh Intent, so the caller's result must be set before
        // pause() finishes the activity.
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
    }

    override fun release() = Unit
}
