/*
 * Holds the launch parameters for a user's posts screen, copied from Intent extras when setIntent
 * runs and then read as plain mutable fields. Each field keeps its declared default until
 * setIntent runs, and setIntent then overwrites all of them.
 */
package com.zendator.galnoto.post.model

import android.content.Intent
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.base.mvp.BaseMvpModel

class UserPostsModel : BaseMvpModel() {

    var userId: String? = null
    var sid: String? = null
    var showControl: Boolean = false
    var showIxlaVoControl: Boolean = false
    var isForeverFriend: Boolean = false
    var questions: Array<String>? = null
    var answers: Array<String>? = null
    var faceState: Int = 0
    var previewUser: PreviewUser? = null
    var name: String = ""
    var starFriend: Boolean = false
    var messageDown: Boolean = false
    var fromExplore: Boolean = false
    var showMoreButton: Boolean = true

    /**
     * Calls the base setIntent first, then reads each extra by key. A missing boolean falls back
     * to false, except show_more, which falls back to true. A missing face_state gives 0 and a
     * missing user_name becomes an empty string, while the other strings, arrays and the
     * parcelable become null.
     */
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        userId = intent.getStringExtra("user_id")
        sid = intent.getStringExtra("session_id")
        isForeverFriend = intent.getBooleanExtra("is_forever_friend", false)
        showControl = intent.getBooleanExtra("show_control", false)
        showIxlaVoControl = intent.getBooleanExtra("duo_squad_show_control", false)
        name = intent.getStringExtra("user_name") ?: ""
        previewUser = intent.getParcelableExtra("user_preview")
        starFriend = intent.getBooleanExtra("star_friend", false)
        messageDown = intent.getBooleanExtra("message_down", false)
        questions = intent.getStringArrayExtra("agree_questions")
        answers = intent.getStringArrayExtra("agree_answers")
        faceState = intent.getIntExtra("face_state", 0)
        fromExplore = intent.getBooleanExtra("from_explore", false)
        showMoreButton = intent.getBooleanExtra("show_more", true)
    }
}
