/*
 * Callbacks for a verification introduction screen: opening company, education or name
 * verification, showing integer statuses, and finishing after a submit.
 */
package com.zendator.galnoto.user.verify.view

interface IVerifyIntroductionView {
    fun jumpCompanyVerifyActivity()

    fun jumpEducationVerifyActivity()

    fun jumpNameVerifyActivity(fromEducation: Boolean)

    fun showCompanyStatus(status: Int)

    fun showEducationStatus(status: Int)

    fun finishActivityWhenSubmit()
}
