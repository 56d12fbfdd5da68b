/*
 * Loads a profile over the network for an OtherProfileView and hands a non-null result to the
 * owner to display. The view is released before the request and resumed in both callbacks. The
 * result is kept in the model, where myProfile reads it. The constructor registers for "edit_info"
 * events, which dismiss the owner, and cancelRequests unregisters that listener.
 */
package com.zendator.galnoto.flash.presenter

import chat.OtherProfileView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.flash.model.FlashOfflineUserModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.OtherProfileBean
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView

class FlashOfflineUserPresenter : BaseMvpPresenter<FlashOfflineUserModel, OtherProfileView>, EventListener {

    constructor(baseView: PlayerView, iView: OtherProfileView) : super(
        baseView,
        iView,
        FlashOfflineUserModel()
    ) {
        EventBus.register(arrayOf("edit_info"), this)
    }

    val myProfile: OtherProfileBean?
        get() {
            return model.myProfileBean
        }

    fun refreshProfile() {
        // Each outcome below calls resume, so a failed or empty request still ends the release
        // started here.
        mvpView?.release()
        model.getProfileForNet(object : HttpCallback<OtherProfileBean?> {
            override fun onError(code: Int, msg: String) {
                mvpView?.resume()
                mvpView?.setTitle3("哎呀，网络貌似有点差~")
            }

            override fun onSuccess(data: OtherProfileBean?) {
                mvpView?.resume()
                // The result is stored even when it is null, so after an empty response myProfile
                // returns null, not the previous profile.
                model.myProfileBean = data
                if (data != null) {
                    owner?.showOtherProfile(data)
                }
            }
        })
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // This pairs with the registration in the constructor, so the presenter stops receiving
        // "edit_info" after its requests are cancelled.
        EventBus.unregister(this)
    }

    val uid3: String?
        get() = model.uid
    val lastUpdateTime2: String?
        get() = model.lastUpdateTime

    override fun eventReceive(action: String, data: EventData) {
        if (action == "edit_info") {
            owner?.dismiss()
        }
    }
}
