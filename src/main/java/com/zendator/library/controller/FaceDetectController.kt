/*
 * Wraps the ZIMFacade face-verification calls. init installs the facade for the application, and
 * getMetaInfo returns its meta info string. verify runs a verification for a certify ID and
 * reports the response code to the given listener.
 */
package com.zendator.library.controller

import android.app.Application

import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder

/**
 * 人脸检测控制器
 */
class FaceDetectController {

    fun getMetaInfo(application: Application):String{
        return ZIMFacade.getMetaInfos(application)
    }

    fun init(application: Application){
        // zim初始化
        ZIMFacade.install(application)
    }


    fun verify(certifyId:String,application: Application,onFaceDetectListener: OnFaceDetectListener){
        //certifyId 是调用接口返回的CertifyId的值
        ZIMFacadeBuilder.create(application).verify(certifyId, false, null
        ) { response ->
            val code: Int = response.code
            // Only code 1000 counts as success; any other code is passed unchanged to
            // onFaceDetectFailure.
            if (1000 == code) {
                onFaceDetectListener.onFaceDetectSuccess()
            } else {
                onFaceDetectListener.onFaceDetectFailure(code)
            }
            true
        }
    }

    interface OnFaceDetectListener{
        fun onFaceDetectSuccess()
        fun onFaceDetectFailure(code: Int)
    }
}
