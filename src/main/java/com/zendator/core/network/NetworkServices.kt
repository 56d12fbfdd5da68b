package com.zendator.core.network

import app.registry.Registration
import com.zendator.core.network.upload.UploadControllerFactory

/**
 * 网络服务依赖注册
 */
object NetworkServices {
    @JvmStatic
    fun getInstance(): NetworkServices = this

    private val uploadFactoryRegistration = Registration<UploadControllerFactory>("UploadControllerFactory")
    private val requestCancellerRegistration = Registration<MessageSink>("RequestCanceller")

    /**
     * Neither getter has a fallback, so each setter must run before the matching getter is first
     * called.
     */
    fun getUploadControllerFactory(): UploadControllerFactory = uploadFactoryRegistration.get()
    fun getRequestCanceller(): MessageSink = requestCancellerRegistration.get()

    fun setUploadControllerFactory(factory: UploadControllerFactory) {
        uploadFactoryRegistration.register(factory)
    }

    fun setRequestCanceller(requestCanceller: MessageSink) {
        requestCancellerRegistration.register(requestCanceller)
    }
}
