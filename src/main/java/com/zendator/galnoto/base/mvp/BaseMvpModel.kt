/*
 * Base model that presenters hold. It derives its HTTP tag from DeviceUtils.describeObject called
 * on itself and offers empty hooks for the host's Intent and arguments.
 */
package com.zendator.galnoto.base.mvp

import android.content.Intent
import android.os.Bundle
import com.zendator.shared.data.proguard.NotProguard
import app.util.DeviceUtils

open class BaseMvpModel : NotProguard {

    @get:JvmName("httpTagValue")
    val httpTag: String
        get() = getHttpTag()

    fun getHttpTag(): String {
        return DeviceUtils.describeObject(this)
    }

    open fun setIntent(intent: Intent) {
    }

    open fun setArguments(arguments: Bundle) {
    }
}
