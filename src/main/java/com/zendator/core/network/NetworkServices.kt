/*
 * Exposes a singleton holding the upload controller factory and request canceller in named
 * registrations; the setters register them and the properties read the registered value on every
 * access.
 */
package com.zendator.core.network

import app.registry.Registration
import com.zendator.core.network.upload.UploadControllerFactory

/**
 * 网络服务依赖注册
 */
object NetworkServices {
    /**
     * Returns the object itself, giving Java callers a static accessor.
     */
    @JvmStatic
    fun getInstance(): NetworkServices = this

    private val uploadFactoryRegistration = Registration<UploadControllerFactory>("UploadControllerFactory")
    private val requestCancellerRegistration = Registration<RequestCanceller>("RequestCanceller")

    val uploadControllerFactory: UploadControllerFactory get() = uploadFactoryRegistration.get()
    val requestCanceller: RequestCanceller get() = requestCancellerRegistration.get()

    fun setUploadControllerFactory(factory: UploadControllerFactory) {
        uploadFactoryRegistration.register(factory)
    }

    fun setRequestCanceller(requestCanceller: RequestCanceller) {
        requestCancellerRegistration.register(requestCanceller)
    }
}
