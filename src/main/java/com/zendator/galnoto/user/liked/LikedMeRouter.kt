/*
 * Opens LikedMeActivity, putting the source, user id and title into the intent only when each is
 * non-null and non-empty, so the activity sees a missing extra rather than a blank one.
 */
package com.zendator.galnoto.user.liked

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.user.liked.activity.LikedMeActivity

/**
 * The private constructor leaves the companion function as the only entry point.
 */
class LikedMeRouter private constructor() {

    companion object {

        fun startLikedMe(
            context: Context,
            uid: String? = null,
            title: String? = null,
            from: String? = null
        ) {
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
