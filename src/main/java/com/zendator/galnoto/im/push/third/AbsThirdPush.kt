/*
 * Defines what every vendor push client offers. ThirdPushManager calls init and then register, and
 * reads the registration id afterwards.
 */
package com.zendator.galnoto.im.push.third

import android.app.Application

abstract class AbsThirdPush {
    abstract fun getRegisterId(application: Application): String?
    abstract fun init(application: Application)
    abstract fun register(application: Application)

    var pushToken: String? = null
        protected set
}
