/*
 * Builds and checks an activity result that asks for a list refresh; the check needs both
 * RESULT_OK and the flag set to true.
 */
package com.zendator.galnoto.lorroro

import android.app.Activity
import android.content.Intent

data object PelnoVelNeedRefreshListResultResponse {
    fun createResultIntent(): Intent = Intent().putExtra("extra_need_refresh_list", true)

    fun isRefreshNeeded(resultCode: Int, data: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK && data?.getBooleanExtra("extra_need_refresh_list", false) == true
    }
}
