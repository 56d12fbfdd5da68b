package com.zendator.galnoto.regard.model

import android.content.Intent
import app.api.SendRegardLetterApi
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.regard.bean.RegardUserItemBean

/**
 * The regard letter screens' data: the user that the letter goes to and whether the screen was
 * opened from a canceled match, both from the launching intent, and the send request.
 */
class RegardSendModel : BaseMvpModel() {
    var regardUserItemBean: RegardUserItemBean? = null
        private set
    var fromCanceledMatch: Boolean = false
        private set

    override fun setIntent(intent: Intent) {
        regardUserItemBean = intent.getParcelableExtra("key_data")
        fromCanceledMatch = intent.getBooleanExtra("regard_from_canceled_match", false)
    }

    /** Sends the letter to the intent's user; the callback gets whether it was sent. */
    fun send(content: String, callback: HttpCallback<Boolean?>) {
        SendRegardLetterApi(httpTag, regardUserItemBean?.uid.orEmpty(), content).execute(callback)
    }
}
