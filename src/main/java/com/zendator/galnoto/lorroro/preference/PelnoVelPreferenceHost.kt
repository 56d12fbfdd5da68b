/*
 * Host contract for reporting a saved preference with a string-resource message.
 */
package com.zendator.galnoto.lorroro.preference

import androidx.annotation.StringRes

import com.zendator.galnoto.base.mvi.MviHost

interface PelnoVelPreferenceHost : MviHost {
    fun markPreferenceSaved(@StringRes resultMessageResId: Int)
}
