/*
 * Refresh callbacks for each verification state, plus jumps to education or company verification.
 */
package com.zendator.galnoto.user.verify.view

interface IVerifyMineView {
    fun refreshEducation()

    fun refreshCompany()

    fun refreshAccountFans()

    fun refreshFaceState()

    fun jumpEducationVerifyActivity()

    fun jumpCompanyVerifyActivity()

    fun refreshVerifyName()
}
