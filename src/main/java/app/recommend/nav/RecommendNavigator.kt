/*
 * Builds intents for two recommendation screens and starts them, passing arguments as string-keyed
 * extras; those keys must match the ones the target screens look up.
 */
package app.recommend.nav

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.format.GenderFormatter
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.activity.RecommendSuperMessageActivity

/**
 * 推荐系统内部的 Activity 跳转集中地。
 */
object RecommendNavigator {

    fun openHistory(context: Context, passHistory: Boolean, from: String) {
        val intent = Intent(context, RecommendHistoryActivity::class.java).apply {
            putExtra("key_from", from)
            putExtra("pass_history", passHistory)
        }
        context.startActivity(intent)
    }

    fun openSuperMessage(
        activity: AppCompatActivity,
        content: String,
        gender: Int,
        userId: String,
        intentFactory: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(activity, RecommendSuperMessageActivity::class.java).apply {
            putExtra("input_comment", content)
            // The raw gender Int goes through GenderFormatter first, so the extra holds the
            // formatted value.
            putExtra("user_gender", GenderFormatter.format(gender))
            putExtra("user_id", userId)
        }
        // With a launcher, the screen starts for a result delivered to that launcher's callback;
        // without one it is a plain start with no result.
        if (intentFactory != null) {
            intentFactory.launch(intent)
        } else {
            activity.startActivity(intent)
        }
        // Zero for both animations turns off the transition in either branch.
        activity.overridePendingTransition(0, 0)
    }
}
