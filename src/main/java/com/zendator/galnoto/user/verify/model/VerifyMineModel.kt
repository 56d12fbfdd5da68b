/*
 * Fetches the user's social info and hands the result to the caller's listener.
 */
package com.zendator.galnoto.user.verify.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.user.request.MySocialInfoRequest

class VerifyMineModel : BaseMvpModel() {
	fun getSocialInfoApi(httpListener: HttpCallback<Any?>) {
		MySocialInfoRequest(getHttpTag()).execute(httpListener)
	}
}
