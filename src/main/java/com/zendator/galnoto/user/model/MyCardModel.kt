package com.zendator.galnoto.user.model

import app.api.WxaCodeRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class MyCardModel : BaseMvpModel() {
    /**
     * Runs a WxaCodeRequest tagged by httpTag with the given callback.
     */
    fun getQrCode(listener: HttpCallback<Any?>) {
        WxaCodeRequest(httpTag).execute(listener)
    }
}
