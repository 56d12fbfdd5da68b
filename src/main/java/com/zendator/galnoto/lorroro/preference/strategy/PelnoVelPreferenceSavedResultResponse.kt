/*
 * Packs a message, resolved from a string resource, into a result Intent under a fixed extra key.
 */
package com.zendator.galnoto.lorroro.preference.strategy

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPreferenceSavedResultResponse(
    @StringRes private val messageResId: Int
) : NotProguard {

    /**
     * The extra holds the resolved text, not the resource id.
     */
    fun buildData(context: Context): Intent = Intent()
        .putExtra(EXTRA_RESULT_MESSAGE, context.getString(messageResId))

    companion object {
        const val EXTRA_RESULT_MESSAGE: String = "extra_result_message"
    }
}
