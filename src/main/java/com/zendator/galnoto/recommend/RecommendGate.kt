/*
 * Starts the recommend activities with explicit intents carrying string-keyed extras. The history
 * screen always opens through plain startActivity. The super-message screen opens through a
 * supplied result launcher, or through startActivity when none is given, and always without a
 * transition animation.
 */
package com.zendator.galnoto.recommend

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.activity.RecommendSuperMessageActivity

/**
 * recommendActivity入口
 */
object RecommendGate {

    /**
     * 匹配历史
     */
    fun jumpRecommendHistory(
        context: Context,
        passHistory: Boolean,
        from: String,
    ) {
        val intent = Intent(context, RecommendHistoryActivity::class.java)
        // The receiving activity must read these extras under the same key strings.
        intent.putExtra("key_from", from)
        intent.putExtra("pass_history", passHistory)
        context.startActivity(intent)
    }

    /**
     * 超级消息
     */
    fun jumpRecommendSuperMessageActivity(
        activity: AppCompatActivity,
        content: String,
        userGender: Int,
        userId: String,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(activity, RecommendSuperMessageActivity::class.java)
        intent.putExtra("input_comment", content)
        // Gender goes as the text from StringUtils.getGenderText, not as the raw Int.
        intent.putExtra("user_gender", StringUtils.getGenderText(userGender))
        intent.putExtra("user_id", userId)

        // With a launcher the caller gets the activity result back; with null the screen opens and
        // no result is returned.
        if (activityResultLauncher != null)
            activityResultLauncher.launch(intent)
        else
            activity.startActivity(intent)
        // Zero for both enter and exit animations turns off the transition for this start,
        // whichever path launched it.
        activity.overridePendingTransition(0, 0)

    }
}
