/*
 * Builds explicit intents for the flash screens. Each method targets one activity, packs its
 * arguments as string-keyed extras and starts it. With a non-null launcher, the start goes through
 * the Activity Result API. Otherwise it is a plain start. The extra keys are the contract with the
 * receiving activities.
 */
package app.flash.launcher

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.flash.activity.FlashFlyAnimatorActivity
import com.zendator.galnoto.flash.activity.FlashGameActivity
import com.zendator.galnoto.flash.activity.FlashOfflineUserActivity
import com.zendator.galnoto.flash.beans.FlashStateInfoBean

object FlashNavigator {

    fun openGame(
        context: Context,
        gender: Int,
        hasFilter: Boolean,
        targetAddress: String?,
        flashGameResult: Array<FlashGameResultBean>,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, FlashGameActivity::class.java).apply {
            // The cast to Array<Parcelable> selects the Parcelable-array overload of putExtra, and
            // it only succeeds if the result beans are Parcelable at runtime.
            putExtra("flash_game_result", flashGameResult as Array<Parcelable>)
            putExtra("user_gender", gender)
            putExtra("user_avatar_hazy", hasFilter)
            putExtra("user_avatar", targetAddress)
        }
        // A launcher routes the activity's result back to its registered callback, while
        // startActivity returns nothing to the caller.
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    fun openGameWithResult(
        context: Context,
        showResult: Boolean?,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, FlashGameActivity::class.java).apply {
            // Because showResult is nullable, it goes through the Serializable overload rather
            // than the primitive boolean one, so a null is stored as a present key holding null.
            putExtra("flash_game_show_win_result", showResult)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    fun openFlyAnimator(
        context: Context,
        msgId: String?,
        sessionUserBean: SessionUserBean,
        answer: Array<String>,
        flashInfo: FlashStateInfoBean?,
        questionId: Long,
        bubbleId: Long,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, FlashFlyAnimatorActivity::class.java).apply {
            putExtra("message_flash", true)
            putExtra("session_id", msgId)
            putExtra("message_user_answer", answer)
            putExtra("message_user", sessionUserBean)
            putExtra("message_flash_info", flashInfo)
            // questionId is sent under the end-time key and bubbleId under the pair-time key;
            // receivers match the keys, not the parameter names.
            putExtra("message_flash_end_time", questionId)
            putExtra("message_flash_pair_time", bubbleId)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    fun openOfflineUser(
        context: Context,
        uid: String,
        location: DoubleArray,
        lastUpdateTime: String?,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, FlashOfflineUserActivity::class.java).apply {
            putExtra("user_id", uid)
            putExtra("location_info", location)
            putExtra("flash_last_update_time", lastUpdateTime)
        }
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }
}
