/*
 * Starts the flash feature's activities. Each function builds an explicit Intent, puts its
 * arguments under string extra keys that the target activity reads, and then starts it. When a
 * launcher is given, the launch goes through it so the caller receives a result. Without one, it
 * falls back to context.startActivity and no result comes back.
 */
package com.zendator.galnoto.flash

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.flash.activity.FlashFlyAnimatorActivity
import com.zendator.galnoto.flash.activity.FlashGameActivity
import com.zendator.galnoto.flash.activity.FlashOfflineUserActivity
import com.zendator.galnoto.flash.beans.FlashStateInfoBean

object FlashGate {

    /**
     * Sends the game results, the user's gender and avatar, and whether to blur the avatar. A null
     * avatar is stored as a null string extra.
     */
    fun showFlashGame(context: Context, gender: Int, hazy: Boolean, avatar: String?,flashGameResult: Array<FlashGameResultBean>, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, FlashGameActivity::class.java)
        intent.putExtra("flash_game_result", flashGameResult)
        intent.putExtra("user_gender", gender)
        intent.putExtra("user_avatar_hazy", hazy)
        intent.putExtra("user_avatar", avatar)
        // This branch decides whether the caller gets a result: only the launcher path delivers
        // one.
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Opens the same game screen with only the win-result flag. None of the user or result extras
     * are set.
     */
    fun showFlashGame(context: Context, showWinResult: Boolean?,launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, FlashGameActivity::class.java)
        intent.putExtra("flash_game_show_win_result", showWinResult)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    fun showFlashIntoMessageAnimatorActivity(context: Context, sid: String?, sessionUserBean: SessionUserBean, answer: Array<String?>, flashStateInfoBean: FlashStateInfoBean?,
                                             flashEndTime: Long, flashPairTime: Long, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, FlashFlyAnimatorActivity::class.java)
        // Constant true marker telling the animator activity it was opened for the message flow.
        intent.putExtra("message_flash", true)
        intent.putExtra("session_id", sid)
        intent.putExtra("message_user_answer", answer)
        intent.putExtra("message_user", sessionUserBean)
        intent.putExtra("message_flash_info", flashStateInfoBean)
        // The end and pair times are passed unchanged as Long extras, with no conversion or
        // validation here.
        intent.putExtra("message_flash_end_time", flashEndTime)
        intent.putExtra("message_flash_pair_time", flashPairTime)
        if (launcher != null) {
            launcher.launch(intent)
        }else{
            context.startActivity(intent)
        }
    }

    fun showOfflineUser(context: Context, uid: String, location: DoubleArray, lastUpdateStr: String?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, FlashOfflineUserActivity::class.java)
        intent.putExtra("user_id", uid)
        // The location array goes in as given; its length is not checked.
        intent.putExtra("location_info", location)
        intent.putExtra("flash_last_update_time", lastUpdateStr)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }
}
