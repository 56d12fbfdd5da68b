/*
 * Takes both statuses from the account at construction, then lets setIntent read entry options.
 * Here the statuses never come from Intent extras.
 */
package com.zendator.galnoto.user.verify.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpModel

class VerifyIntroductionModel : BaseMvpModel() {
	var eduVeriStatus: Int = 0
	var jobVeriStatus: Int = 0
	var fromCompleteInfo: Boolean = false
	var defaultSchoolName: String? = null
	var defaultCompanyName: String? = null
	var from: String? = null

	init {
		eduVeriStatus =
			RuntimeRegistry.runtime().account().user.eduVeriStatus
		jobVeriStatus =
			RuntimeRegistry.runtime().account().user.jobVeriStatus
	}

	override fun setIntent(intent: Intent) {
		super.setIntent(intent)

		fromCompleteInfo = intent.getBooleanExtra("verify_education_only", false)
		defaultSchoolName = intent.getStringExtra("school_name")
		defaultCompanyName = intent.getStringExtra("company_name")
		from = intent.getStringExtra("key_from")

		// A prefilled school name forces the education status back to 0. A prefilled company name
		// does the same for the job status, even when the account holds some other value.
		if (defaultSchoolName != null) {
			eduVeriStatus = 0
		}

		if (defaultCompanyName != null) {
			jobVeriStatus = 0
		}
	}
}
