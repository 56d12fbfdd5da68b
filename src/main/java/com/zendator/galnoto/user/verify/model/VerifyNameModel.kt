/*
 * Keeps the source value from the launching Intent and sends the real-name verification request.
 */
package com.zendator.galnoto.user.verify.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import request.RealNameVerifyRequest

class VerifyNameModel : BaseMvpModel() {

	/**
	 * Stays 0 when the Intent has no "verify_name_from" extra.
	 */
	var from = 0

	override fun setIntent(intent: Intent) {
		super.setIntent(intent)
		from = intent.getIntExtra("verify_name_from", 0)
	}

	fun verifyName(id: String, name: String, httpListener: HttpCallback<Any?>) {
		// The request goes through executeDelayed with 1000L rather than execute.
		RealNameVerifyRequest(getHttpTag(), id, name).executeDelayed(1000L, httpListener)
	}
}
