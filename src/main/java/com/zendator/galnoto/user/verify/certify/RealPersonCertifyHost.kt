/*
 * Lists what the certification flow needs from its MviHost screen: a camera check, SDK setup that
 * returns a string, navigation, verification by certify id, and reporting the result.
 */
package com.zendator.galnoto.user.verify.certify

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult

interface RealPersonCertifyHost : MviHost {
    fun isCameraGranted(): Boolean
    fun initializeSdk(): String
    fun openMissingPhoto()
    fun openHelp()
    fun openAgreement()
    fun verify(certifyId: String)
    fun publishUploaded(from: String)
    fun complete(result: RealPersonCertifyResult)
}
