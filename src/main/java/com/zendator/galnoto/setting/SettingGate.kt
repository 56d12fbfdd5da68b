/*
 * Starts NoticeSettingActivity from the given activity with an explicit intent that carries no
 * extras.
 */
package com.zendator.galnoto.setting

import android.content.Intent
import androidx.activity.ComponentActivity
import com.zendator.galnoto.setting.activity.NoticeSettingActivity

object SettingGate {

    fun showNotice(activity: ComponentActivity) {
        val intent = Intent(activity, NoticeSettingActivity::class.java)
        activity.startActivity(intent)
    }

}
