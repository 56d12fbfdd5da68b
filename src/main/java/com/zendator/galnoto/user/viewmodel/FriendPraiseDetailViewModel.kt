/*
 * Holds the state of a screen that shows one friend's praise and lets the user accept or reject
 * it. loadDetail moves pageLoadingState through loading, then content or error, and stores the
 * result in detail. acceptPraise and rejectPraise each send HandleFriendCommentRequest, with 1 for
 * accept and -1 for reject, behind a loading dialog, and on success broadcast
 * "friend_praise_handled" with the comment id and set handled. Accepting also writes the praise
 * into the cached account's comment list from the fields of detail, so loadDetail should have
 * succeeded first; otherwise those fields are null and gender falls back to 10.
 */
package com.zendator.galnoto.user.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.FriendCommentDetailBean
import app.event.EventData
import app.event.bus.EventBus
import page.loading.PageState
import app.user.request.FriendCommentRequest
import app.user.request.HandleFriendCommentRequest

class FriendPraiseDetailViewModel : BaseViewModel() {

    val pageLoadingState = PageState()

    /**
     * Observable Compose state that is null until loadDetail succeeds; a successful response can
     * still store null here.
     */
    var detail by mutableStateOf<FriendCommentDetailBean?>(null)

    /**
     * Becomes true after a successful accept or reject and is never reset in this class.
     */
    var handled by mutableStateOf(false)

    fun loadDetail(commentId: String) {
        pageLoadingState.showLoading()
        FriendCommentRequest(httpTag, commentId).execute(object : HttpCallback<FriendCommentDetailBean?> {
            override fun onSuccess(data: FriendCommentDetailBean?) {
                pageLoadingState.showContent()
                detail = data
            }

            override fun onError(code: Int, msg: String) {
                // The retry action calls loadDetail again with the same id, which shows the
                // loading state again before the new request.
                pageLoadingState.showError { loadDetail(commentId) }
                showToast(msg)
            }
        })
    }

    fun acceptPraise(commentId: String) {
        showLoadingDialog()
        HandleFriendCommentRequest(httpTag, commentId, 1).execute(object : HttpCallback<String?> {
            override fun onSuccess(data: String?) {
                dismissLoadingDialog()
                showToast("接受成功，这条夸夸会展示在你的资料上")
                // Replaces the cached account's comment list with an edited copy, so the profile
                // shows the accepted praise without fetching it again.
                val bean = RuntimeRegistry.accountId.runtimeStateReader
                // A null list starts empty; the copy is attached to the user, so later reads see
                // the added entry.
                val comments = bean.user.comment?.toMutableList() ?: ArrayList()
                bean.user.comment = comments
                // Each field is read from detail and may be null; only gender has a fallback, 10.
                val comment = UserCommentBean(
                    detail?.avatar,
                    commentId,
                    detail?.name,
                    detail?.comment,
                    detail?.gender ?: 10,
                    detail?.relation,
                    detail?.tabs,
                )
                // Dropping any entry with the same cid before inserting keeps the list free of
                // duplicates. For example, accepting d on [a, b, c] gives [d, a, b, c], which the
                // trim below cuts to [d, a, b].
                comments.removeAll { item -> item.cid == commentId }
                comments.add(0, comment)
                // Only the newest praises are kept on the profile
                while (comments.size > MAX_DISPLAY_FRIEND_PRAISE_COUNT) {
                    comments.removeAt(comments.lastIndex)
                }
                // The "edit_info" event carries this view model's hashCode as a string.
                EventBus.dispatch("edit_info", hashCode().toString())
                EventBus.dispatchWithData(
                    "friend_praise_handled",
                    EventData(httpTag).apply { payload = commentId }
                )
                handled = true
            }

            override fun onError(code: Int, msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }

    fun rejectPraise(commentId: String) {
        showLoadingDialog()
        // A reject shows no toast on success and leaves the cached comment list unchanged.
        HandleFriendCommentRequest(httpTag, commentId, -1).execute(object : HttpCallback<String?> {
            override fun onSuccess(data: String?) {
                dismissLoadingDialog()
                EventBus.dispatchWithData(
                    "friend_praise_handled",
                    EventData(httpTag).apply { payload = commentId }
                )
                handled = true
            }

            override fun onError(code: Int, msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }

    companion object {
        private const val MAX_DISPLAY_FRIEND_PRAISE_COUNT = 3
    }
}
