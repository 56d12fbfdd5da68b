/*
 * Reports education verification success with a jump flag, or a failure reason.
 */
package com.zendator.galnoto.user.verify.view

interface IVerifyEducationView {
    fun verifySuccess(jumpVerify: Boolean)

    fun showVerifyFailReason(reason: String)
}
