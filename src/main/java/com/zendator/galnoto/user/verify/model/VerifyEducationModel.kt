/*
 * Holds the school name and the two verification statuses for an education verification screen,
 * taken from the launching Intent with fallbacks, and fetches the rejection reason.
 */
package com.zendator.galnoto.user.verify.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import request.VerifyFailReasonRequest

class VerifyEducationModel : BaseMvpModel() {

	var school: String = ""
	var eduVeriStatus: Int = 0
	var jobVeriStatus: Int = 0

	override fun setIntent(intent: Intent) {
		// A missing extra gives an empty string, never null.
		school = intent.getStringExtra("school_name") ?: ""
		jobVeriStatus =
			intent.getIntExtra("jobVeriStatus", RuntimeRegistry.runtime().account().user.jobVeriStatus)
		eduVeriStatus =
			intent.getIntExtra("eduVeriStatus", RuntimeRegistry.runtime().account().user.eduVeriStatus)
	}

	/**
	 * Sends the same request as the company model, but with "edu" in place of "job".
	 */
	fun getVerifyFailReason(httpListener: HttpCallback<Any?>) {
		VerifyFailReasonRequest(getHttpTag(), "edu").execute(
			httpListener
		)
	}
}
