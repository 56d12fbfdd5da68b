/*
 * Sends the quit, unsend, refuse, accept and invite actions for the peer. Each request is wrapped
 * in a private callback that forwards the result or error to the caller unchanged. setArguments
 * fills peerBean, sid, qaPushContext and stateBean from the Bundle, and it should run before any
 * action. Otherwise peerBean is null and the peer uid goes out as an empty string. isPermanent is
 * fixed at construction and only affects the invite request.
 */
package com.zendator.galnoto.user.theone.model

import android.os.Bundle
import app.theone3.AcceptTheOneRequest
import app.theone3.InviteTheOneRequest
import app.theone3.QuitTheOneRequest
import app.theone3.RefuseTheOneRequest
import app.theone3.UnsendTheOneRequest
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.user.theone.bean.TheOneAcceptResult
import com.zendator.galnoto.user.theone.bean.TheOneInviteResult
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

/**
 * isPermanent cannot change after construction, so a model instance always sends the same invite
 * type.
 */
class TheOneStatusModel(val isPermanent: Boolean) : BaseMvpModel() {

    var stateBean: TheOneStateBean? = null

    var qaPushContext: QaPushContext? = null

    var sid: String? = null

    var peerBean: SessionUserBean? = null

    fun quitTheOne(httpListener: HttpCallback<String?>) {
        QuitTheOneRequest(httpTag, peerBean?.uid ?: "")
            .enqueue(QuitCallback(httpListener))
    }

    /**
     * The revoke uid is passed before the peer uid, and only the peer uid falls back to an empty
     * string.
     */
    fun unSendTheOne(revokeUid: String, httpListener: HttpCallback<Int?>) {
        UnsendTheOneRequest(httpTag, revokeUid, peerBean?.uid ?: "")
            .enqueue(UnsendCallback(httpListener))
    }

    fun refuseTheOne(httpListener: HttpCallback<String?>) {
        RefuseTheOneRequest(httpTag, peerBean?.uid ?: "")
            .enqueue(RefuseCallback(httpListener))
    }

    fun acceptTheOne(httpListener: HttpCallback<TheOneAcceptResult?>) {
        AcceptTheOneRequest(httpTag, peerBean?.uid ?: "")
            .enqueue(AcceptCallback(httpListener))
    }

    fun inviteTheOne(httpListener: HttpCallback<TheOneInviteResult?>) {
        InviteTheOneRequest(
            httpTag,
            peerBean?.uid ?: "",
            if (isPermanent) 1 else 0
        ).enqueue(InviteCallback(httpListener))
    }

    override fun setArguments(arguments: Bundle) {
        super.setArguments(arguments)
        qaPushContext = arguments.getParcelable("qa_push_context")
        sid = arguments.getString("session_id")
        peerBean = arguments.getParcelable("message_user")
        // getSerializable returns an untyped value, so a missing key or an object of another type
        // both leave stateBean null instead of failing a cast.
        val serializable: Any? = arguments.getSerializable("the_one_state")
        stateBean = if (serializable is TheOneStateBean) {
            serializable
        } else {
            null
        }
    }

    /**
     * Like the other four wrappers below, this one passes data and errors through unchanged and
     * updates no model state. The operating model's StateCallback differs here, since it also
     * stores and caches its result.
     */
    private class QuitCallback(private val mCallback: HttpCallback<String?>) : HttpCallback<String?> {
        override fun onError(code: Int, msg: String) {
            mCallback.onError(code, msg)
        }

        override fun onSuccess(data: String?) {
            mCallback.onSuccess(data)
        }
    }

    /**
     * The Int result of the unsend call reaches the caller as is, null included.
     */
    private class UnsendCallback(private val mCallback: HttpCallback<Int?>) : HttpCallback<Int?> {
        override fun onError(code: Int, msg: String) {
            mCallback.onError(code, msg)
        }

        override fun onSuccess(data: Int?) {
            mCallback.onSuccess(data)
        }
    }

    private class RefuseCallback(private val mCallback: HttpCallback<String?>) : HttpCallback<String?> {
        override fun onError(code: Int, msg: String) {
            mCallback.onError(code, msg)
        }

        override fun onSuccess(data: String?) {
            mCallback.onSuccess(data)
        }
    }

    /**
     * Unlike invite, accept sends no permanence flag, so only the peer uid reaches the server.
     */
    private class AcceptCallback(private val mCallback: HttpCallback<TheOneAcceptResult?>) : HttpCallback<TheOneAcceptResult?> {
        override fun onError(code: Int, msg: String) {
            mCallback.onError(code, msg)
        }

        override fun onSuccess(data: TheOneAcceptResult?) {
            mCallback.onSuccess(data)
        }
    }

    private class InviteCallback(private val mCallback: HttpCallback<TheOneInviteResult?>) : HttpCallback<TheOneInviteResult?> {
        override fun onError(code: Int, msg: String) {
            mCallback.onError(code, msg)
        }

        override fun onSuccess(data: TheOneInviteResult?) {
            mCallback.onSuccess(data)
        }
    }
}
