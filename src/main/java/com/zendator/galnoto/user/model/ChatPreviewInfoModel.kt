/*
 * Holds the arguments a chat preview screen receives, copied out of a Bundle by setArguments, plus
 * an in-memory cache of draft text keyed by draft id. setArguments must run before uid or sid is
 * read: both are lateinit and are assigned only there. Nullable fields stay null when their
 * argument is absent, and every Boolean falls back to a fixed default. The draft cache is
 * independent of the arguments and lasts only as long as this model instance.
 */
package com.zendator.galnoto.user.model

import android.os.Bundle
import android.text.TextUtils

import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.user.beans.OtherProfileBean

class ChatPreviewInfoModel : BaseMvpModel() {
    var qaPushContext: QaPushContext? = null
    var profileBean: OtherProfileBean? = null
    var privaTraBean: PrivaTraBean? = null
    var matchTimeoutInfo: MatchTimeoutInfo = MatchTimeoutInfo()
    /**
     * Assigned only in setArguments, as an empty string when "user_id" is missing; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var uid: String
    lateinit var sid: String
    var isFromFlash: Boolean = false
    var isFlashLiked: Boolean = false
    /**
     * Null means the argument was absent, which keeps "not given" apart from a real status of 0.
     */
    var cancelledStatus: Int? = null
    var banComment: String? = null
    var hideMatchTime: Boolean = false
    var hideShare: Boolean = false
    var showPelreVoInvite: Boolean = false
    var allowProfileComment: Boolean = true

    /**
     * Insertion order is kept, and nothing here writes the drafts to storage.
     */
    val draftCacheMap: MutableMap<String, String> = LinkedHashMap()

    fun cacheDraft(draftId: String, content: String) {
        draftCacheMap[draftId] = content
    }

    fun getCacheDraft(draftId: String?): String? {
        // A null or empty id returns null without a lookup; a blank id such as " " is not empty,
        // so it is still looked up.
        return if (!TextUtils.isEmpty(draftId)) draftCacheMap[draftId] else null
    }

    fun removeDraft(draftId: String) {
        draftCacheMap.remove(draftId)
    }

    override fun setArguments(arguments: Bundle) {
        super.setArguments(arguments)
        qaPushContext = arguments.getParcelable("qa_push_context")
        profileBean = arguments.getParcelable("user_profile")
        privaTraBean = arguments.getParcelable("soul_test_data")
        // A missing entry is replaced with a fresh default, so this field is never null.
        matchTimeoutInfo = arguments.getParcelable("post_detail_match_timeout_info") ?: MatchTimeoutInfo()
        val argUid = arguments.getString("user_id")
        uid = argUid ?: ""
        sid = arguments.getString("session_id") ?: ""
        isFromFlash = arguments.getBoolean("message_flash")

        // getInt returns 0 for a missing key, so the containsKey check is what leaves
        // cancelledStatus null when there is no status.
        if (arguments.containsKey("message_canceled_status")) {
            cancelledStatus = arguments.getInt("message_canceled_status")
        }

        hideShare = arguments.getBoolean("hide_share")
        hideMatchTime = arguments.getBoolean("hide_match_time")
        isFlashLiked = arguments.getBoolean("flash_liked")
        banComment = arguments.getString("ban_comment_string")
        showPelreVoInvite = arguments.getBoolean("show_love_test_invite", false)
        // Defaults to true, matching the field initializer, so only an explicit false turns
        // profile comments off.
        allowProfileComment = arguments.getBoolean("allow_profile_comment", true)
    }
}
