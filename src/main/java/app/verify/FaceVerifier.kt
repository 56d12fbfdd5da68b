/*
 * Thin wrapper over the Alipay ZIMFacade face verification SDK. initialize installs the SDK for
 * the application and readMetaInfo returns the SDK's meta info string. verify starts verification
 * for a certify ID and passes the asynchronous result to a listener. handleResponse turns each
 * response into a call to exactly one listener method.
 */
package app.verify

import android.app.Application
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse

/**
 * 支付宝刷脸认证（ZIMFacade）的封装
 */
class FaceVerifier {
    interface FaceDetectListener {
        fun onDetectSuccess()
        fun onDetectError(resultCode: Int)
    }

    fun initialize(application: Application) {
        ZIMFacade.install(application)
    }

    fun readMetaInfo(application: Application): String {
        return ZIMFacade.getMetaInfos(application)
    }

    fun verify(certifyId: String, application: Application, onFaceDetectListener: FaceDetectListener) {
        ZIMFacadeBuilder.create(application).verify(certifyId, false, null) { result -> handleResponse(onFaceDetectListener, result) }
    }

    private fun handleResponse(listener: FaceDetectListener, result: ZIMResponse): Boolean {
        val code = result.code
        // Only result code 1000 reports success; every other code is passed unchanged to
        // onDetectError.
        if (1000 == code) {
            listener.onDetectSuccess();
        } else {
            listener.onDetectError(code);
        }
        return true
    }
}
