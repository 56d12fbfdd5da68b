/*
 * Launches the friend search in its picking mode, with true passed to createIntent, and turns the
 * activity result into a FriendSearchOutcome. toIntent and parseResult share the four private
 * extra keys, so the page that returns a pick must build its result through toIntent to stay in
 * step with this parser.
 */
package com.zendator.galnoto.message.friendsearch.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.message.friendsearch.activity.FriendSearchActivity
import com.zendator.galnoto.message.friendsearch.model.FriendSearchSelection

/**
 * 脱单故事选择好友：opens the friend search for a love story and reads back the friend that was
 * picked. FriendSearchActivity returns the pick through [toIntent].
 */
class FriendSearchLaunchRequest : ActivityResultRequest<FriendSearchOutcome> {

    override val id: String = "love-story-friend-search"

    override fun buildIntent(context: Context): Intent = FriendSearchActivity.createIntent(context, true)

    /**
     * unavailable() answers Cancelled, the same outcome as a result that is not OK or carries no
     * data.
     */
    override fun unavailable(): FriendSearchOutcome = FriendSearchOutcome.Cancelled

    override fun parseResult(activityResult: ActivityResult): FriendSearchOutcome {
        val data = activityResult.data
        if (activityResult.resultCode != Activity.RESULT_OK || data == null) return FriendSearchOutcome.Cancelled
        val uid = data.getStringExtra(EXTRA_UID)
        // An OK result whose uid is null or empty still yields Selected, but with a null
        // selection, so callers must handle both cases; a missing gender reads as 0.
        val selection = if (uid.isNullOrEmpty()) null else FriendSearchSelection(
            uid = uid,
            name = data.getStringExtra(EXTRA_NAME),
            avatar = data.getStringExtra(EXTRA_AVATAR),
            gender = data.getIntExtra(EXTRA_GENDER, 0),
        )
        return FriendSearchOutcome.Selected(selection)
    }

    companion object {
        private const val EXTRA_UID = "friend_search_uid"
        private const val EXTRA_NAME = "friend_search_name"
        private const val EXTRA_AVATAR = "friend_search_avatar"
        private const val EXTRA_GENDER = "friend_search_gender"

        fun toIntent(selection: FriendSearchSelection): Intent = Intent()
            .putExtra(EXTRA_UID, selection.uid)
            .putExtra(EXTRA_NAME, selection.name)
            .putExtra(EXTRA_AVATAR, selection.avatar)
            .putExtra(EXTRA_GENDER, selection.gender)
    }
}
