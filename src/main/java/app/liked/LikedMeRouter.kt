/*
 * Builds an explicit intent for the liked-me activity and starts it from the given context. Each
 * optional extra is attached only when its value is neither null nor empty.
 */
package app.liked

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.user.liked.activity.LikedMeActivity

abstract class LikedMeRouter {
    companion object Launcher {

        /**
         * An omitted or empty argument leaves its extra unset, so the receiving activity sees no
         * extra rather than an empty string.
         */
        fun startLikedMeActivity(context: Context, uid: String? = null, title: String? = null, from: String? = null) {
            val intent = Intent(context, LikedMeActivity::class.java).apply {
                if (!from.isNullOrEmpty()) {
                    putExtra("key_from", from)
                }

                if (!uid.isNullOrEmpty()) {
                    putExtra("user_id", uid)
                }

                if (!title.isNullOrEmpty()) {
                    putExtra("key_title", title)
                }
            }
            context.startActivity(intent)
        }
    }
}
