/*
 * FrameLayout that wraps one inner web view core and forwards nearly every WebViewCore call to it.
 * Construction runs initView, which reads style flags, creates the core, adds it as a full-size
 * child, links it back to this view, installs a default chrome client and stamps start and end
 * times. Scrolling and touch or long-click listeners go to the inner view rather than to this
 * container. A global preference flag, an A/B flag and a layout attribute decide whether the
 * interceptor passed to setWebViewInterceptor gets disabled.
 */
package com.bilibili.app.comm.bridge

import com.zendator.galnoto.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import app.pritetor.core.openSharedPrefsByName
import app.net.response.AbsMessagePresenter
import app.net.response.ChatStateSource
import app.net.response.GroupFeedView
import app.net.response.IntentFactory
import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.lib.foundation.Foundation
import tv.danmaku.android.log.BLog
import pelsanix.PelsaNix

open class BiliWebView : FrameLayout, WebViewCore {
    
    /**
     * Only setWebViewType writes this, and it stores 2.
     */
    var webViewType = 0
        private set

    /**
     * This and webViewInitEndTs are wall-clock stamps taken at the start and end of initView, so
     * their difference is the init time.
     */
    var webViewInitStartTs: Long = 0
    private set
    var webViewInitEndTs: Long = 0
        private set
    /**
     * Assigned in initView; any forwarding call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webViewCore: WebViewCore
    private lateinit var contentView: ViewGroup
    /**
     * Final value comes from readStyleAttributes during construction; it is read only in
     * setWebViewInterceptor.
     */
    private var bhEnabled = true

    constructor(context: Context) : super(
        wrapContext(context),
    ) {
        initView(context, null, android.R.attr.webViewStyle)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        wrapContext(context),
        attributeSet,
    ) {
        initView(context, attributeSet, android.R.attr.webViewStyle)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        wrapContext(context),
        attributeSet,
        defStyleAttr,
    ) {
        initView(context, attributeSet, defStyleAttr)
    }

    private fun updateHardwareAcceleration() {
        // The A/B lookup defaults to true, but the !! throws if the provider still yields null.
        val enabled = WebConfig.abProvider("enable_webview_hardware_accelerate_new", true)!!
        if (enabled) {
            return
        }
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so this runs only when the flag is false.
        webViewCore.setLayerType(1, null)
        BLog.i("BiliWebView", "Disable hardware accelerate")
    }

    private fun readStyleAttributes(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ) {
        val attrs =
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.BiliWebView,
                defStyleAttr,
                0,
            )
        // Both must hold: with bhEnabledGlobally false the result is false whatever the attribute
        // says, and an absent enableBH attribute falls back to the A/B flag.
        bhEnabled =
            bhEnabledGlobally &&
            attrs.getBoolean(
                R.styleable.BiliWebView_enableBH,
                WebConfig.abProvider("webview_bh_enable", true)!!,
            )
        // TypedArray must be recycled after use; values are copied into bhEnabled first.
        attrs.recycle()
    }

    private fun setWebViewType(webViewCore: WebViewCore) {
        // Both this value and the reported type are constants, whatever core is passed in.
        this.webViewType = 2
        WebConfig.delegate.updateWebViewType("SYSTEM")
    }

    open override fun evaluateJavascript(text: String, webViewCore: AbsMessagePresenter?) {
        this.webViewCore.evaluateJavascript(text, webViewCore)
    }

    open override fun addJavascriptInterface(webViewCore: Any, name: String) {
        this.webViewCore.addJavascriptInterface(webViewCore, name)
    }

    public open override fun computeHorizontalScrollExtent(): Int {
        return webViewCore.computeHorizontalScrollExtent()
    }

    public open override fun computeHorizontalScrollOffset(): Int {
        return webViewCore.computeHorizontalScrollOffset()
    }

    public open override fun computeHorizontalScrollRange(): Int {
        return webViewCore.computeHorizontalScrollRange()
    }

    public open override fun computeVerticalScrollExtent(): Int {
        return webViewCore.computeVerticalScrollExtent()
    }

    public open override fun computeVerticalScrollOffset(): Int {
        return webViewCore.computeVerticalScrollOffset()
    }

    public open override fun computeVerticalScrollRange(): Int {
        return webViewCore.computeVerticalScrollRange()
    }

    open override fun getBiliHitTestResult(): BiliHitTestResult {
        return this.webViewCore.getBiliHitTestResult()
    }

    open override fun getBiliWebSettings(): WebSettingsHelper {
        return webViewCore.getBiliWebSettings()
    }

    open override fun getContentHeight(): Int {
        return webViewCore.getContentHeight()
    }

    open override fun getFavicon(): Bitmap? {
        return webViewCore.getFavicon()
    }

    fun getGSR(): Int {
        return 0
    }

    fun getGSRHash(): String? {
        return null
    }

    open override fun getInnerView(): View? {
        return webViewCore.getInnerView()
    }

    fun getOfflineModName(): String? {
        return null
    }

    fun getOfflineModVersion(): String? {
        return null
    }

    fun getOfflineStatus(): Int {
        return -1
    }

    open override fun getOriginalUrl(): String? {
        return webViewCore.getOriginalUrl()
    }

    open override fun getProgress(): Int {
        return webViewCore.getProgress()
    }

    open override fun getScale(): Float {
        return webViewCore.getScale()
    }

    open override fun getTitle(): String? {
        return webViewCore.getTitle()
    }

    open override fun getUrl(): String {
        return webViewCore.getUrl()
    }

    open override fun getWebScrollX(): Int {
        return webViewCore.getWebScrollX()
    }

    open override fun getWebScrollY(): Int {
        return webViewCore.getWebScrollY()
    }

    open override fun getWebSettings(): Any {
        return webViewCore.getWebSettings()
    }

    open val webView: WebViewCore
        get() = webViewCore

    fun getWebViewTypeString(): String {
        return "native"
    }

    fun initView(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Order matters: style flags are read first, and webViewCore has to be assigned before
        // updateHardwareAcceleration and every later step that touches it.
        webViewInitStartTs = System.currentTimeMillis()
        readStyleAttributes(context, attributeSet, defStyleAttr)
        val webView =NaWebView(wrapContext(context))
        Log.i("BiliWebView", "webview init: NA")
        webViewCore = webView
        updateHardwareAcceleration()
        // The cast throws ClassCastException if the core is not a ViewGroup.
        contentView = webViewCore as ViewGroup
        // Copies this container's background onto the inner view.
        contentView.background = background
        // Uses super.addView, and -1 is MATCH_PARENT, so the core fills the container in both
        // directions.
        super.addView(
            contentView,
            LayoutParams(
                -1,
                -1,
            ),
        )
        // Back-link so the core can refer to its wrapper.
        webViewCore.setBiliWebView(this)
        webViewCore.setWebChromeClient(BiliWebChromeClient())
        setWebViewType(webViewCore)
        // The flag starts false and nothing here sets it, so the inner background is painted only
        // if it is changed.
        if (showInnerBackground) {
            getInnerView()?.setBackgroundColor(innerBackgroundColor)
        }
        PelsaNix.onWebViewCreated(getWebViewTypeString())
        webViewInitEndTs = System.currentTimeMillis()
    }

    open override fun loadUrl(url: String) {
        var authorizedUrl = url
        // When the delegate refuses, the core is given an empty string instead of the url, and
        // that same value is reported.
        if (!WebConfig.delegate.canLoadUrl()) {
            authorizedUrl = ""
        }
        webViewCore.loadUrl(authorizedUrl)
        PelsaNix.onLoadUrl(authorizedUrl, getWebViewTypeString())
    }

    open override fun removeJavascriptInterface(webViewCore: String) {
        this.webViewCore.removeJavascriptInterface(webViewCore)
    }

    open override fun scrollBy(x: Int, y: Int) {
        // Scrolling moves the inner view rather than this container.
        contentView.scrollBy(x, y)
    }

    open override fun scrollTo(x: Int, y: Int) {
        contentView.scrollTo(x, y)
    }

    open override fun setBiliWebView(biliWebView: BiliWebView) {
        webViewCore.setBiliWebView(biliWebView)
    }

    open override fun setDebuggable(webViewCore: Boolean) {
        this.webViewCore.setDebuggable(webViewCore)
    }

    open override fun setDownloadListener(webViewCore: IntentFactory?) {
        this.webViewCore.setDownloadListener(webViewCore)
    }

    open override fun setHorizontalScrollBarEnabled(webViewCore: Boolean) {
        this.webViewCore.setHorizontalScrollBarEnabled(webViewCore)
    }

    open override fun setHorizontalTrackDrawable(webViewCore: Drawable?) {
        this.webViewCore.setHorizontalTrackDrawable(webViewCore)
    }

    open override fun setInitialScale(webViewCore: Int) {
        this.webViewCore.setInitialScale(webViewCore)
    }

    open override fun setOnLongClickListener(webViewCore: View.OnLongClickListener?) {
        // Listeners are attached to the inner view, not to this FrameLayout.
        contentView.setOnLongClickListener(webViewCore)
    }

    open override fun setOnTouchListener(webViewCore: View.OnTouchListener?) {
        contentView.setOnTouchListener(webViewCore)
    }

    open override fun setOverScrollMode(webViewCore: Int) {
        // Calls the View implementation, not the core. An exception whose stack trace names one of
        // the three missing-WebView-provider messages is logged and swallowed, and any other is
        // rethrown, so an IllegalStateException with an unrelated trace still propagates.
        try {
            super.setOverScrollMode(webViewCore)
        } catch (e: Exception) {
            val stackTraceString = Log.getStackTraceString(e)
            if (stackTraceString.contains("android.content.pm.PackageManager\$NameNotFoundException") ||
                stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView") ||
                stackTraceString.contains(
                    "android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed",
                )
            ) {
                BLog.e("BiliWebView", e)
            } else {
                throw e
            }
        }
    }

    open override fun setVerticalScrollBarEnabled(webViewCore: Boolean) {
        this.webViewCore.setVerticalScrollBarEnabled(webViewCore)
    }

    open override fun setVerticalTrackDrawable(webViewCore: Drawable?) {
        this.webViewCore.setVerticalTrackDrawable(webViewCore)
    }

    open override fun setWebBehaviorObserver(webViewCore: WebBehaviorObserver?) {
        this.webViewCore.setWebBehaviorObserver(webViewCore)
    }

    open override fun setWebChromeClient(webViewCore: BiliWebChromeClient?) {
        this.webViewCore.setWebChromeClient(webViewCore)
    }

    open override fun setWebViewCallbackClient(webViewCallbackClient: ChatStateSource) {
        webViewCore.setWebViewCallbackClient(webViewCallbackClient)
    }

    open override fun setWebViewClient(webViewCore: BiliWebViewClient?) {
        this.webViewCore.setWebViewClient(webViewCore)
    }

    open override fun setWebViewInterceptor(webViewInterceptor: GroupFeedView?) {
        // With bhEnabled false a non-null interceptor is disabled before being handed on; null is
        // passed through unchanged.
        if (!bhEnabled && webViewInterceptor != null) {
            webViewInterceptor.disable()
        }
        this.webViewCore.setWebViewInterceptor(webViewInterceptor)
    }

    companion object {

        private var showInnerBackground: Boolean = false
        /**
         * The literal exceeds Int range and toInt keeps only its low 32 bits.
         */
        private var innerBackgroundColor: Int = 4279505940L.toInt()
        /**
         * Read once, when the class is first initialised, from the "BiliWebView" preferences; a
         * missing or non-Boolean value falls back to true.
         */
        private var bhEnabledGlobally: Boolean =
            Foundation
                .requireInstance()
                .application
                .openSharedPrefsByName("BiliWebView", true)
                .get(
                    "global_bh_flag",
                    true,
                ) as? Boolean ?: true

        @JvmStatic
        @RequiresApi(19)
        fun setWebContentsDebuggingEnabled(webViewCore: Boolean) {
            enableWebContentsDebugging(webViewCore)
        }

        /**
         * Returns the given context unchanged.
         */
        private fun wrapContext(webViewCore: Context): Context = webViewCore

        fun enableWebContentsDebugging(webViewCore: Boolean) {
            // Catches every Throwable and only prints it, so callers never see a failure here.
            try {
                WebView.setWebContentsDebuggingEnabled(webViewCore)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    class BiliHitTestResult(hitTestResult: WebView.HitTestResult)
}
