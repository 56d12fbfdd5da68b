package realperson

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult

/**
 * The host of the real-person certify route: RealPersonCertifyActivity carries out the route's
 * navigation, SDK and permission effects.
 */
interface RealPersonCertifyListener : MviHost {
    fun finishWithResult(result: RealPersonCertifyResult)

    fun navigateToPrepareFirst()

    fun navigateToPrepareRetake()

    fun onFaceRemoved(from: String)

    fun navigateToPrepareFallback()

    fun openSettings()

    fun hasCameraPermission(): Boolean

    fun startSdkCertify(certifyId: String)

    fun getSdkMetaInfo(): String?
}
