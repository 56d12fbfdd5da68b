/*
 * Presents a peer's profile preview in a chat and sends first-contact profile comments. Profile,
 * session id, flags and match-timeout data are read from ChatPreviewInfoModel, while the comment
 * target is held in fields that updateCommentInfo sets. Those fields choose the draft-cache key
 * and the message form that sendComment builds. Event-bus subscriptions for "edit_info",
 * "soul_test_update" and "pay_success" are added and removed over the presenter's life, and
 * eventReceive forwards each event to the view. GPS-setting calls are passed straight to an
 * AiInputPanelHost built from the constructor's context.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context

import location.AiInputPanelHost

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.message.utils.SessionMatchTimeoutUtils
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.model.ChatPreviewInfoModel
import com.zendator.galnoto.user.view.IChatPreviewInfoView

class ChatPreviewInfoPresenter : BaseMvpPresenter<ChatPreviewInfoModel, IChatPreviewInfoView>,
    GalnoToEventReceiveListener {
    /**
     * Comment target fields. They stay null until updateCommentInfo is called, and they are read
     * by the draft methods and by sendComment.
     */
    private var commentTitle: String? = null
    private var commentImage: String? = null
    private var commentImagePrompt: String? = null
    private var commentList: MutableList<String>? = null
    private val locationProvider: AiInputPanelHost

    constructor(
        context: Context,
        baseView: IBaseView,
        iView: IChatPreviewInfoView
    ) : super(baseView, iView, ChatPreviewInfoModel()) {
        locationProvider = AiInputPanelHost(context)
        // "edit_info" is subscribed for the presenter's whole life and is dropped only in
        // detachView.
        OneToMoreEventServices.register(arrayOf("edit_info"), this)
    }

    override fun detachView() {
        super.detachView()
        // Unregisters this listener after the base detach, so no event reaches a detached view
        // through iView.
        OneToMoreEventServices.unregister(this)
    }

    fun isFlashLiked(): Boolean {
        return model.isFlashLiked
    }

    fun isFromFlash(): Boolean {
        return model.isFromFlash
    }

    fun updateCommentInfo(
        commentTitle: String?,
        commentImage: String?,
        commentImagePrompt: String?,
        commentList: MutableList<String>?
    ) {
        this.commentTitle = commentTitle
        this.commentImage = commentImage
        this.commentImagePrompt = commentImagePrompt
        this.commentList = commentList
    }

    fun cacheCurrentDraft(draft: String) {
        // The title is the draft key when set, otherwise the image; for example title "Hobby" with
        // any image gives key "Hobby". With both null, nothing is cached.
        val key = this.commentTitle ?: this.commentImage
        if (key != null) {
            model.cacheDraft(key, draft)
        }
    }

    fun removeCurrentDraftCache() {
        // Uses the same key rule as cacheCurrentDraft, so it removes the draft stored for the
        // current target.
        val key = this.commentTitle ?: this.commentImage
        if (key != null) {
            model.removeDraft(key)
        }
    }

    fun getCancelledStatus(): Int? {
        return model.cancelledStatus
    }

    fun isForeverFriend(): Boolean {
        return model.matchTimeoutInfo.isForeverFriend
    }

    override fun onStart() {
        super.onStart()
        // "soul_test_update" is subscribed in onStop and dropped here in onStart, so soulComplete
        // is triggered only by events that arrive while the screen is stopped.
        OneToMoreEventServices.unregister(arrayOf("soul_test_update"), this)
    }

    override fun onStop() {
        super.onStop()
        OneToMoreEventServices.register(arrayOf("soul_test_update"), this)
    }

    val profileBean: OtherProfileBean?
        get() = model.profileBean

    val uid: String
        get() = model.uid

    val sid: String
        get() = model.sid

    fun getMatchTime(): Long {
        val bean = model.profileBean
        // Returns 0 when either the profile or its matchAt is null. Callers such as
        // isAvailableMessageFriend treat 0 as no match.
        return if (bean != null) bean.matchAt ?: 0L else 0L
    }

    fun getBanComment(): String? {
        return this.model.banComment
    }

    fun getHideMatchTime(): Boolean {
        return this.model.hideMatchTime
    }

    fun getHideShare(): Boolean {
        return this.model.hideShare
    }

    fun isAvailableMessageFriend(): Boolean {
        return (getMatchTime() > 0) && model.matchTimeoutInfo.isMatchTimeAvailable
    }

    fun checkSessionRemoved(sid: String?): Boolean {
        return MessageUtils.checkSessionRemoved(sid, true)
    }

    fun allowProfileComment(): Boolean {
        return this.model.allowProfileComment
    }

    /**
     * 是否可以评论
     */
    fun canProfileComment(): Boolean {
        // The checks run in order, and the first one that decides wins. Comments must be allowed
        // and a session id must exist; forever friends then pass without any session lookup.
        if (!allowProfileComment()) {
            return false
        } else if (this.sid.isEmpty()) {
            return false
        } else if (this.model.matchTimeoutInfo.isForeverFriend) {
            return true
        } else {
            val sessionContent =
                GalnoToApplication.getUserSession().dataHelper.findContentBySid(this.sid)
            if (sessionContent == null) {
                return false
            } else {
                val message = sessionContent.session
                // Without a stored session for this sid the answer is false. When one exists, its
                // status must be 4, and then either progress 3 or a probation progress that is
                // still inside its time window (judged from updateAt) allows commenting.
                if (message.status != 4) {
                    return false
                } else if (message.progress == 3) {
                    return true
                } else if (SessionMatchTimeoutUtils.isProbationTime(message.progress) && SessionMatchTimeoutUtils.inTime(
                        message.progress,
                        message.updateAt
                    )
                ) {
                    return true
                } else {
                    return false
                }
            }
        }
    }


    fun sendComment(comment: String) {
        val builder: ShsMessageBuildFactory.ShsMessageUserInfoCommentFirstBuilder
        // A null or empty image selects the text form, which takes 7 as its fourth argument and
        // carries the title and list. Any other image selects the form with 8, carrying the image
        // and its prompt.
        if (this.commentImage.isNullOrEmpty()) {
            builder = ShsMessageBuildFactory.ShsMessageUserInfoCommentFirstBuilder(
                this.model.sid,
                this.model.uid,
                1,
                7,
                comment
            )
            builder.setTitle(commentTitle)
            builder.setList(commentList)
        } else {
            builder = ShsMessageBuildFactory.ShsMessageUserInfoCommentFirstBuilder(
                this.model.sid,
                this.model.uid,
                1,
                8,
                comment
            )
            builder.setImage(commentImage)
            builder.setImagePrompt(commentImagePrompt)
        }
        // If getTrackManager returns null, the message is silently not sent.
        GalnoToApplication.getInstance().getTrackManager()?.send(builder)
    }

    fun getPrivaTraBean(): PrivaTraBean? {
        return model.privaTraBean
    }

    fun listenLocationSetting(
        context: Context?,
        gpsSettingListener: AiInputPanelHost.GpsSettingListener?
    ) {
        try {
            // Any exception thrown by the provider is caught here and not passed to the caller.
            locationProvider.listenGpsSetting(context, gpsSettingListener)
        } catch (e: Exception) {

        }
    }

    fun openLocationSetting(context: Context?) {
        this.locationProvider.openGpsSetting(context)
    }

    fun closeListenLocationSetting(context: Context?) {
        try {
            locationProvider.stopListenGpsSetting(context)
        } catch (e: Exception) {

        }
    }

    fun isLocationSettingOpen(): Boolean {
        return this.locationProvider.isGpsSettingOpen()
    }


    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "pay_success" -> {
                // "pay_success" is one-shot: after the first event the subscription made by
                // listenerPayBlackVip is removed, so another purchase needs another
                // listenerPayBlackVip call.
                this.iView?.payBlackVipSuccess()
                OneToMoreEventServices.unregister(arrayOf("pay_success"), this)
            }

            "edit_info" -> {
                this.iView?.onEditInfo()
            }

            "soul_test_update" -> {
                this.iView?.soulComplete()
            }
        }
    }

    fun listenerPayBlackVip() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }
}
