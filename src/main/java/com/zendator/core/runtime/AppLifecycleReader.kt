package com.zendator.core.runtime

import android.app.Activity

/** Provides visible Activity state owned by the app host. */
interface AppLifecycleReader {
    /**
     * Nullable, so callers must handle having no top Activity.
     */
    fun topActivity(): Activity?

    fun topActivityName(): String?

    fun isForeground(): Boolean

    fun isRun(): Boolean
}
