/*
 * Drives a record list screen: it loads the list, matches a user into a chat message and sends
 * super-likes, reporting results through the view and owner. All three flows share the app-wide
 * run cache's flashRecordList. recordFlash serves that list when it is present, while a successful
 * match or super-like clears it so the next load goes to the network. Outcomes are broadcast on
 * the EventBus, and the presenter listens for "pay_success" from construction until cancelRequests
 * unregisters it.
 */
package com.zendator.galnoto.flash.presenter

import chat.ChatView
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.flash.beans.FlashRecordBean
import com.zendator.galnoto.flash.beans.FlashRecordItemBean
import com.zendator.galnoto.flash.model.FlashRecordModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import com.zendator.galnoto.user.utils.UserUtils
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView

class FlashRecordPresenter : BaseMvpPresenter<FlashRecordModel, ChatView>, EventListener {

    /**
     * Holds the most recent super-like started by superLikeUser, and each new call replaces it. It
     * stays null until the first call that has both a view and an owner.
     */
    var superLikeAction: SuperLikeAction? = null
        private set

    constructor(baseView: PlayerView, iView: ChatView) :
            super(baseView, iView, FlashRecordModel()) {
        EventBus.register(arrayOf("pay_success"), this)
    }

    fun matchUser(uid: String) {
        model.match(uid, object : HttpCallback<MessageContent?> {
            override fun onSuccess(content: MessageContent?) {
                onMatched(content)
            }

            override fun onError(code: Int, msg: String) {
                // A 401 shows a toast built from the target uid, and every other failure code
                // shows the server message as the title.
                if (code == 401) {
                    owner?.showToast(uid)
                } else {
                    mvpView?.setTitle3(msg)
                }
            }

            fun onMatched(info: MessageContent?) {
                // A null content is ignored entirely: no message, tracking, event or cache change.
                if (null != info) {
                    owner?.appendMessage(info)
                    UserUtils.trackMatchTalk(instanceId, info, 1)
                    val data = EventData(instanceId)
                    // Listeners receive the matched user's uid, or an empty string when the
                    // content carries no user.
                    data.payload = info.user?.uid ?: ""
                    EventBus.dispatchWithData("flash_record_match", data)
                    // Clearing the cache makes the next recordFlash call fetch the list again
                    // instead of showing the list from before the match.
                    GalnoToApplication.getAppRunCache().flashRecordList = null
                }
            }
        })
    }

    fun recordFlash() {
        owner?.loadingController?.showLoading()
        // Use the cached record data when it is already available
        if (null != GalnoToApplication.getAppRunCache().flashRecordList) {
            owner?.loadingController?.hide()
            owner?.showQaList(GalnoToApplication.getAppRunCache().flashRecordList)
            return
        }
        // The retry action calls recordFlash again, so it checks the cache once more before
        // requesting.
        model.record(object : HttpCallback<FlashRecordBean?> {
            override fun onSuccess(data: FlashRecordBean?) {
                onRecordLoaded(data)
            }

            override fun onError(code: Int, msg: String) {
                owner?.loadingController?.showRetry { recordFlash() }
            }

            fun onRecordLoaded(bean: FlashRecordBean?) {
                owner?.loadingController?.hide()
                // A null bean hides the loader but shows nothing and leaves the cache empty, so
                // the next call requests again.
                if (null != bean) {
                    owner?.showQaList(bean.userInfo)
                    GalnoToApplication.getAppRunCache().flashRecordList = bean.userInfo
                }
            }
        })
    }

    fun superLikeUser(data: FlashRecordItemBean) {
        // When either view or owner is missing, nothing happens. The !! on uid and name throws if
        // either is null, and the cast throws if the owner does not implement SuperLikeResultHost.
        if (null != mvpView && null != owner) {
            val action = SuperLikeAction(
                data.uid!!, data.name!!,
                data.avatar, data.gender,
                "在飞行记录页面触发", 1,
                mvpView!!, owner!! as SuperLikeResultHost
            )
            superLikeAction = action

            action.start(object : HttpCallback<SuperLikeAction.Result?> {
                override fun onSuccess(result: SuperLikeAction.Result?) {
                    onSuperLiked(result)
                }

                override fun onError(code: Int, msg: String) {
                    if (code == 401) {
                        owner?.showToast(data.uid!!)
                    } else {
                        mvpView?.setTitle3(msg)
                    }
                }

                fun onSuperLiked(result: SuperLikeAction.Result?) {

                    // Success is reported even when the result is null, and showNotice then gets a
                    // null comment.
                    mvpView?.setProgress4(R.string.super_like_send_success)

                    val eventData = EventData(instanceId)
                    eventData.payload = data.uid!!
                    EventBus.dispatchWithData("liked_me_ctrl", eventData)

                    // The liked-me users are cleared before the record list is dropped.
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                    // Like a match, a super-like invalidates the cached list so recordFlash
                    // reloads it.
                    GalnoToApplication.getAppRunCache().flashRecordList = null

                    owner?.showNotice(data.uid!!, result?.comment)
                }
            })
        }
    }

    override fun eventReceive(action: String, data: EventData) {
        if (action == "pay_success") {
            // Only payloads equal to 2 or 3 dismiss the dialog, and any other payload is ignored.
            if (data.payload == 3 || data.payload == 2) {
                owner?.dismissDialog()
            }
        }
    }

    override fun cancelRequests() {
        // This unregistering pairs with the registration in the constructor.
        super.cancelRequests()
        EventBus.unregister(this)
    }
}
