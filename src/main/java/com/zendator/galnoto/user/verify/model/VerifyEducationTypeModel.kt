/*
 * Reads the education screen's inputs from the Intent into verifyEducationAllTypeData and the two
 * statuses, with the statuses falling back to the account. It then sends one education
 * verification request with whatever values the caller passes.
 */
package com.zendator.galnoto.user.verify.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.verify.bean.VerifyEducationAllTypeData
import request.EduVerifyRequest

class VerifyEducationTypeModel : BaseMvpModel() {
	val verifyEducationAllTypeData: VerifyEducationAllTypeData =
		VerifyEducationAllTypeData()
	var jobVeriStatus: Int = 0
	var eduVeriStatus: Int = 0

	override fun setIntent(intent: Intent) {
		val school = intent.getStringExtra("school_name")
		// The school is written only when the extra is present, so otherwise the data object keeps
		// its own default.
		school?.let { verifyEducationAllTypeData.school = school }
		jobVeriStatus =
			intent.getIntExtra("jobVeriStatus", RuntimeRegistry.runtime().account().user.jobVeriStatus)
		eduVeriStatus =
			intent.getIntExtra("eduVeriStatus", RuntimeRegistry.runtime().account().user.eduVeriStatus)
	}

	/**
	 * Every argument is passed to the request unchanged, so null school or years go out as null.
	 * Unlike the company model, nothing in the account is updated on success.
	 */
	fun verify(
		type: Int,
		school: String?,
		name: String,
		startYear: Int?,
		endYear: Int?,
		httpListener: HttpCallback<Any?>
	) {

		val request =
			EduVerifyRequest(
				getHttpTag(),
				type,
				school,
				name,
				startYear,
				endYear
			)
		request.execute(httpListener)
	}

}
