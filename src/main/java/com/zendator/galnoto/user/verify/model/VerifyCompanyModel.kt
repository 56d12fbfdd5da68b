/*
 * Holds the state for a job verification screen and sends its requests. setIntent takes the two
 * verification statuses from the launching Intent and falls back to the current account's values.
 * verifyCompany wraps the caller's listener, so on success the shared account is updated before
 * the caller hears back, and errors pass straight through.
 */
package com.zendator.galnoto.user.verify.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.verify.bean.CompanyVerifyType
import verify2.PhotoPrcGroup
import request.JobVerifyRequest
import request.VerifyFailReasonRequest

class VerifyCompanyModel : BaseMvpModel() {

	var eduVeriStatus: Int = 0
	var jobVeriStatus: Int = 0
	val localImageData = PhotoPrcGroup()
	var verifyType: CompanyVerifyType = CompanyVerifyType.INSURANCE

	override fun setIntent(intent: Intent) {
		eduVeriStatus =
			intent.getIntExtra("eduVeriStatus", RuntimeRegistry.runtime().account().user.eduVeriStatus)
		jobVeriStatus =
			intent.getIntExtra("jobVeriStatus", RuntimeRegistry.runtime().account().user.jobVeriStatus)
	}

	fun getVerifyFailReason(httpListener: HttpCallback<Any?>) {
		VerifyFailReasonRequest(getHttpTag(), "job").execute(
			httpListener
		)
	}

	fun verifyCompany(
		fullEmployer: String,
		addedEmployer: String?,
		employmentType: Int,
		httpListener: HttpCallback<String?>
	) {
		JobVerifyRequest(
			getHttpTag(), fullEmployer, addedEmployer, employmentType
		).execute(
			CompanyVerifyCallback(httpListener, addedEmployer, fullEmployer)
		)
	}

	/**
	 * Copies the inputs at request time so that onSuccess can write the employer name into the
	 * account without reading them back from the screen.
	 */
	private class CompanyVerifyCallback(
		private val httpListener: HttpCallback<String?>,
		private val addedEmployer: String?,
		private val employerName: String
	) : HttpCallback<String> {

		override fun onSuccess(result: String) {
			val accountState = RuntimeRegistry.runtime().account()
			// Prefer the added employer when present; the stored name is capped at 20 characters
			val companyName = (if (addedEmployer.isNullOrEmpty()) employerName else addedEmployer).trim()
			// For example, a 25-character trimmed name keeps only its first 20 characters, while
			// an 8-character name is stored as it is.
			accountState.user.employer = if (companyName.length > 20) {
				companyName.substring(
					0, 20
				)
			} else companyName
			// The account is changed before httpListener.onSuccess runs, so the caller already
			// sees the new job status and type when it is notified.
			accountState.user.jobVeriStatus = -2
			accountState.user.jobVeriType = 0
			httpListener.onSuccess(result)
		}

		override fun onError(retCode: Int, msg: String) {
			httpListener.onError(retCode, msg)
		}
	}
}
