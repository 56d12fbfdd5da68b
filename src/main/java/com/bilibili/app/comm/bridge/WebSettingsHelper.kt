/*
 * Wraps a platform WebSettings so callers set common options (user agent, file access, zoom, DOM
 * storage, JavaScript, viewport) through plain setters and one user-agent property.
 */
package com.bilibili.app.comm.bridge

import android.webkit.WebSettings

class WebSettingsHelper(webSettings: WebSettings) {
    /**
     * Nullable but dereferenced with !! in every accessor, so each call throws
     * NullPointerException if it ever becomes null.
     */
    private var settings: WebSettings? = webSettings

    var userAgent: String?
    get() = settings!!.userAgentString
    set(value) {
        settings!!.userAgentString = value
    }

    fun setAllowFileAccess(enabled: Boolean) {
        settings!!.allowFileAccess = enabled
    }

    fun setBuiltInZoomControls(enabled: Boolean) {
        settings!!.builtInZoomControls = enabled
    }

    fun setDisplayZoomControls(enabled: Boolean) {
        settings!!.displayZoomControls = enabled
    }

    fun setDomStorageEnabled(enabled: Boolean) {
        settings!!.domStorageEnabled = enabled
    }

    fun setJavaScriptEnabled(enabled: Boolean) {
        settings!!.javaScriptEnabled = enabled
    }

    fun setLoadWithOverviewMode(enabled: Boolean) {
        settings!!.loadWithOverviewMode = enabled
    }

    /**
     * Unlike the other options, zoom support is set through a method call rather than a property
     * setter.
     */
    fun setSupportZoom(enabled: Boolean) {
        settings!!.setSupportZoom(enabled)
    }

    fun setUseWideViewPort(enabled: Boolean) {
        settings!!.useWideViewPort = enabled
    }

    /**
     * An empty companion lets other code declare extension members callable as
     * WebSettingsHelper.name.
     */
    companion object
}
