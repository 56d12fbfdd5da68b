package com.zendator.galnoto.party.presenter

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.api.PartyApi
import com.zendator.galnoto.party.widget.PartyActionBridge

/**
 * The shared party actions (join, quit, disband, stop recruiting) of PartyActionViewProxy. Each
 * result goes to the bridge; a failure is shown as a toast and reaches the bridge only while the
 * screen still shows that party (isPartyValid).
 */
class PartyPresenter(baseView: IBaseView, bridge: PartyActionBridge) :
    BaseMvpPresenter<BaseMvpModel, PartyActionBridge>(baseView, bridge, BaseMvpModel()) {

    /** The join result is 0 once joined, else the server's error code. */
    fun joinParty(partyId: String, partyDate: String) {
        send("joinparty", partyId, partyDate) { success, code -> mView.onJoinResult(if (success) 0 else code) }
    }

    fun quitParty(partyId: String, partyDate: String) {
        send("quitparty", partyId, partyDate) { success, _ -> mView.onQuitResult(success) }
    }

    fun disbandParty(partyId: String, partyDate: String) {
        send("disbandparty", partyId, partyDate) { success, _ -> mView.onDisbandResult(success) }
    }

    fun stopRecruit(partyId: String, partyDate: String) {
        send("stoprecruit", partyId, partyDate) { success, _ -> mView.onStopRecruitResult(success) }
    }

    private fun send(path: String, partyId: String, partyDate: String, onResult: (Boolean, Int) -> Unit) {
        PartyApi(httpTag, path, Any::class.java, mapOf("partyId" to partyId, "partyDate" to partyDate))
            .execute(object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    onResult(true, 0)
                }

                override fun onFailure(code: Int, msg: String) {
                    getBaseView()?.showToast(msg)
                    if (mView.isPartyValid(partyId)) onResult(false, code)
                }
            })
    }
}
