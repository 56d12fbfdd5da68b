/*
 * Supplies a user-page header with profile fields read from UserPostsModel, and reacts to bus
 * events. session_remove is registered at construction, while post_delete_item and edit_info are
 * added in bindIntent only for the signed-in user's own page. cancelRequests unregisters all of
 * them.
 */
package com.zendator.galnoto.post.presenter

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.GalnoToApplication
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import post.PostStartView
import com.zendator.galnoto.post.beans.PostDeleteEventBean
import com.zendator.galnoto.post.model.UserPostsModel

class UserPostsPresenter(baseView: PlayerView, iView: PostStartView) :
    BaseMvpPresenter<UserPostsModel, PostStartView>(baseView, iView, UserPostsModel()), EventListener {

    init {
        EventBus.register(arrayOf("session_remove"), this)
    }

    /**
     * isCurrentUser reads userId from the model, so it is checked only after super.bindIntent has
     * run.
     */
    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        if (isCurrentUser) {
            EventBus.register(arrayOf(
                    "post_delete_item",
                    "edit_info"
            ), this)
        }
    }

    val userId: String?
        get() = (model as UserPostsModel).userId;

    val name: String
        get() = (model as UserPostsModel).name;

    val avatarUrl: String?
        get() = (model as UserPostsModel).previewUser?.getPreviewAvatar()

    fun getFaceState(): Int {
        return (model as UserPostsModel).faceState
    }

    fun getSid(): String? {
        return (model as UserPostsModel).sid
    }

    /**
     * Compares with the session manager's user id. If both are null, this is also true.
     */
    val isCurrentUser: Boolean
        get() = userId == GalnoToApplication.getSessionManager().getUserId();

    fun getShowControl(): Boolean {
        return (model as UserPostsModel).showControl
    }

    fun getShowMoreButton(): Boolean {
        return (model as UserPostsModel).showMoreButton
    }

    fun getShowIxlaVoControl(): Boolean {
        return (model as UserPostsModel).showIxlaVoControl
    }

    fun isFromExplore(): Boolean {
        return (model as UserPostsModel).fromExplore
    }

    fun getPreviewUser(): PreviewUser? {
        return (model as UserPostsModel).previewUser
    }

    override fun eventReceive(action: String, data: EventData) {
        val payload = data.payload
        when (action) {
            "session_remove" -> if (payload is kotlin.Array<*>) {
                // Ignores events this same instance sent and expects a two-element array with the
                // session id at index 1. A non-String at that index makes the cast throw.
                if (instanceId != data.from && payload.size == 2) {
                    val sid = (model as UserPostsModel).sid
                    if (sid != null) {
                        if (sid.equals(payload[1] as String)) {
                            (owner as PostStartView?)?.showFinish()
                        }
                    }


                }
            }

            "post_delete_item" -> if (payload is PostDeleteEventBean) {
                // An empty or null attachment list after a delete means no posts remain, so the
                // start view is hidden.
                if (payload.getAttachments().isNullOrEmpty()) {
                    (owner as PostStartView?)?.hideStart()

                }
            }

            "edit_info" -> {
                (model as UserPostsModel).name = RuntimeRegistry.lazyAccountId.accountInfo.getUser().name
                (model as UserPostsModel).previewUser = RuntimeRegistry.lazyAccountId.accountInfo.getUser()
                (model as UserPostsModel).faceState = RuntimeRegistry.lazyAccountId.accountInfo.getUser().faceState
                (owner as PostStartView?)?.showStart()
            }
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Removes this presenter from every action it registered, including session_remove from
        // init.
        EventBus.unregister(this)
    }

}
