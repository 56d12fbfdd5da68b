/*
 * Extends the platform WebView so the app's own client types receive its callbacks, and passes the
 * stored biliWebView in place of the platform view in every forwarded call. setBiliWebView must
 * run before any page callback fires, because biliWebView is lateinit and every forwarding method
 * reads it. setWebViewClient and setWebChromeClient each wrap the given client in a new anonymous
 * platform client, and inner adapter classes wrap webkit result, handler and callback objects
 * before they reach that client. Navigation calls log through WebViewLog only while its shared
 * debuggable flag is set. Load, SSL and HTTP errors go to PelsaNix.report before the client sees
 * them.
 */
package com.bilibili.app.comm.bridge

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import webapi.AbsMessagePresenter
import webapi.BlindBoxBinder
import webapi.CertifyFlowCallbacks
import webapi.ChatStateSource
import webapi.GroupFeedView
import app.net.response.HttpResponse
import webapi.IntentFactory
import webapi.MessageAiCache
import app.net.response.NimUploader
import webapi.PayCallback
import webapi.PurchaseRenewActiveView
import webapi.ResourceErrorBase
import webapi.SslErrorInfo
import webview.ClientCertRequest as TeamProfileRepository
import webapi.UploadBackend
import webapi.WebRequest
import pelsanix.PelsaNix

class BridgeWebView(context: Context) : WebView(context), WebViewCore {

    /**
     * Returns the value stored by setBiliWebView; calling it before that throws
     * UninitializedPropertyAccessException, since the backing field is lateinit.
     */
    fun getWebView(): WebViewCore = biliWebView
    /**
     * Written only by setBiliWebView; every chrome and web view client callback passes this
     * object, not the platform WebView, to the app's client.
     */
    private lateinit var biliWebView: BiliWebView

    /**
     * Holds the last non-null client given to setWebViewClient, so setWebViewInterceptor can
     * reinstall the same client instead of a new one.
     */
    private var client: BiliWebViewClient? = null

    /**
     * The platform is given a DownloadListenerAdapter that holds the listener, not the listener
     * itself.
     */
    override fun setDownloadListener(listener: IntentFactory?) {
        super.setDownloadListener(DownloadListenerAdapter(listener))
    }

    override fun setBiliWebView(webView: BiliWebView) {
        biliWebView = webView
    }

    /**
     * Has an empty body; both shouldOverrideUrlLoading overloads call it with the current
     * redirected flag.
     */
    fun setPageRedirected(redirected: Boolean) {}

    fun setDestroy(destroy: Boolean) {}


    /**
     * The platform destroy runs first, so onDestroyed sees an already destroyed view.
     */
    override fun destroy() {
        super.destroy()
        onDestroyed()
    }

    /**
     * Empty hook that runs after every destroy call.
     */
    open fun onDestroyed() {}

    /**
     * Exposes the platform WebSettings untyped, for callers of the WebViewCore interface.
     */
    override fun getWebSettings(): Any? = settings

    /**
     * Builds a new WebSettingsHelper on every call; each one wraps the same underlying settings
     * object.
     */
    override fun getBiliWebSettings(): WebSettingsHelper = WebSettingsHelper(settings)

    /**
     * The getter always returns null and the setter drops its value, so every read of interceptor
     * inside the web view client gets null.
     */
    var interceptor: GroupFeedView?
        get() = null
        set(value) {}

    override fun setWebViewInterceptor(interceptor: GroupFeedView?) {
        // A non-null interceptor only reinstalls the web view client, using the stored client or a
        // fresh BiliWebViewClient; the interceptor itself is not kept, and null does nothing.
        // Reinstalling builds a new wrapper, so its redirected and firstLoad flags start over at
        // false and true.
        if (interceptor != null) setWebViewClient(client ?: BiliWebViewClient())
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        super.addJavascriptInterface(obj, interfaceName)
    }
    /**
     * Directly call the implementation in framework [.loadUrl].
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // Calls the framework directly, so loads with extra headers are never logged, unlike
        // single-argument loads.
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * Loads the url through [.loadUrlWithLog], which logs it when debugging is enabled.
     * @param url web url
     */
    override fun loadUrl(url: String) {
        // Single-argument loads all go through loadUrlWithLog, which itself calls super to avoid
        // recursing back here.
        loadUrlWithLog(url)
    }

    override fun runScript(script: String, callback: AbsMessagePresenter?) {
        // The script goes straight to evaluateJavascript, and the callback is passed through as
        // the result callback.
        super.evaluateJavascript(script, callback)
    }

    override fun setWebChromeClient(client: BiliWebChromeClient?) {
        // A null client is ignored, and whatever chrome client was installed before stays in
        // place.
        if(client == null) return
        // Each call installs a new anonymous WebChromeClient. Each override forwards to the
        // captured client, swapping in biliWebView for the platform view and wrapping webkit
        // results and callbacks in the inner adapters below.
        this.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                client.onProgressChanged(biliWebView, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                client.onReceivedTitle(biliWebView, title)
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                client.onReceivedIcon(biliWebView, icon)
            }

            override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
                client.onReceivedTouchIconUrl(biliWebView, url, precomposed)
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                client.onShowCustomView(view, CustomViewCallbackAdapter(callback))
            }

            override fun onHideCustomView() {
                client.onHideCustomView()
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // The client's Boolean goes back unchanged; by the platform contract, true means
                // the client will supply a new WebView through resultMsg.
                return client.onCreateWindow(biliWebView, isDialog, isUserGesture, resultMsg)
            }

            override fun onRequestFocus(view: WebView?) {
                client.onRequestFocus(biliWebView)
            }

            override fun onCloseWindow(window: WebView?) {
                client.onCloseWindow(biliWebView)
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                // When the client returns true, the platform expects it to later call confirm or
                // cancel on the adapter, which passes the call on to the original JsPromptResult.
                return client.onJsPrompt(biliWebView, url, message, defaultValue, JsPromptResultAdapter(result))
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return client.onJsConfirm(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return client.onJsAlert(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return client.onJsBeforeUnload(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                // The client grants space through QuotaUpdaterAdapter.grantQuota, which becomes
                // updateQuota on the platform updater.
                client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, QuotaUpdaterAdapter(quotaUpdater))
            }

            override fun onReachedMaxAppCacheSize(spaceNeeded: Long, totalUsedQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                client.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, QuotaUpdaterAdapter(quotaUpdater))
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                client.onGeolocationPermissionsShowPrompt(origin, GeolocationCallbackAdapter(callback))
            }

            override fun onGeolocationPermissionsHidePrompt() {
                client.onGeolocationPermissionsHidePrompt()
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return client.onConsoleMessage(ConsoleMessageWrapper(consoleMessage))
            }

            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                // Legacy overload; note that ConsoleMessageEvent takes the source id before the
                // line number, the reverse of the platform's order.
                client.onConsoleMessage(ConsoleMessageEvent(message, sourceID, lineNumber))
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // Reads the client's defaultVideoPoster property; a null result lets the platform
                // use its own default.
                return client.defaultVideoPoster
            }

            override fun getVideoLoadingProgressView(): View? {
                return client.videoLoadingProgressView
            }

            override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                client.getVisitedHistory(StringArrayCallback(callback))
            }

            override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
                // This orientation-aware overload goes to the differently named
                // onShowCustomViewRequest, not to onShowCustomView.
                client.onShowCustomViewRequest(view, requestedOrientation, CustomViewCallbackAdapter(callback))
            }

            override fun onPermissionRequest(request: PermissionRequest) {
            }

            override fun onPermissionRequestCanceled(request: PermissionRequest) {
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
                // Callback and params are wrapped. By the platform contract, returning true
                // obliges the client to answer through the UriArrayCallback.
                return client.onShowFileChooser(biliWebView, UriArrayCallback(filePathCallback), FileChooserParamsAdapter(fileChooserParams))
            }

            override fun onJsTimeout(): Boolean {
                // Forwards the deprecated timeout query, and the client's answer is returned as
                // is.
                return client.onJsTimeout()
            }

            // Null-safe: if the platform passed no JsResult, both confirm and cancel do nothing.
            inner class JsResultAdapter(val result: JsResult?) : UploadBackend {
                override fun confirm() {
                    result?.confirm()
                }

                override fun cancel() {
                    result?.cancel()
                }
            }

            // Adds the value-carrying confirm used by prompts; a null result makes all three calls
            // no-ops.
            inner class JsPromptResultAdapter(val result: JsPromptResult?) : PurchaseRenewActiveView {
                override fun confirm(value: String) {
                    result?.confirm(value)
                }

                override fun confirm() {
                    result?.confirm()
                }

                override fun cancel() {
                    result?.cancel()
                }
            }

            // Maps the client's grantQuota onto the platform's updateQuota; a null updater
            // discards the grant.
            inner class QuotaUpdaterAdapter(val updater: WebStorage.QuotaUpdater?) : PayCallback {
                override fun grantQuota(quota: Long) {
                    updater?.updateQuota(quota)
                }
            }

            inner class StringArrayCallback(val callback: ValueCallback<Array<String>>?) : AbsMessagePresenter {
                override fun onReceiveValue(value: Any) {
                    // The cast is checked against the String array type at run time, so any other
                    // value throws ClassCastException before the platform callback is reached.
                    callback?.onReceiveValue(value as Array<String>)
                }
            }

            inner class GeolocationCallbackAdapter(private val callback: GeolocationPermissions.Callback?) : CertifyFlowCallbacks {
                /**
                 * Origin, allow and retain reach the platform callback unchanged, and a null
                 * callback ignores the answer.
                 */
                override fun invokeCallback(origin: String?, allow: Boolean, retain: Boolean) {
                    callback?.invoke(origin, allow, retain)
                }
            }

            inner class ConsoleMessageWrapper(message: ConsoleMessage) : NimUploader

            inner class ConsoleMessageEvent(message: String?, sourceId: String?, lineNumber: Int) : NimUploader

            // Tells the platform the custom view is gone when the client calls onCustomViewHidden;
            // a null callback makes this a no-op.
            inner class CustomViewCallbackAdapter(private val callback: WebChromeClient.CustomViewCallback?) : BiliWebChromeClient.CustomViewCallback {
                override fun onCustomViewHidden() {
                    callback?.onCustomViewHidden()
                }
            }

            // Every getter reads the wrapped platform params at call time, so values are not
            // copied when the adapter is built.
            inner class FileChooserParamsAdapter(private val params: FileChooserParams) : BiliWebChromeClient.BiliFileChooserParams() {
                override fun isCaptureEnabled(): Boolean {
                    return params.isCaptureEnabled
                }

                override fun getMode(): Int {
                    return params.mode
                }

                /**
                 * Returns the intent the platform builds from these params, so the client can
                 * launch a chooser without rebuilding accept types or the capture flag.
                 */
                override fun createIntent(): Intent {
                    return params.createIntent()
                }

                override fun getTitle(): CharSequence? {
                    return params.title
                }

                override fun getAcceptTypes(): Array<String>? {
                    return params.acceptTypes
                }

                override fun getFilenameHint(): String? {
                    return params.filenameHint
                }
            }

            inner class UriArrayCallback(private val callback: ValueCallback<Array<Uri>>?) : AbsMessagePresenter {
                override fun onReceiveValue(value: Any) {
                    // Like StringArrayCallback, a value that is not a Uri array throws
                    // ClassCastException at the cast.
                    callback?.onReceiveValue(value as Array<Uri>)
                }
            }
        }
    }

    /**
     * Has an empty body, so the ChatStateSource passed here receives no callbacks from this class.
     */
    override fun setWebViewCallbackClient(client: ChatStateSource) {}

    override fun setWebViewClient(biliClient: BiliWebViewClient?) {
        // A null client returns early and leaves both the stored client and the installed platform
        // client unchanged.
        if (biliClient == null) return
        client = biliClient
        // Each call installs a new anonymous WebViewClient with its own page state, forwarding to
        // biliClient with biliWebView in place of the platform view.
        this.webViewClient = object : WebViewClient() {
            // True from each onPageStarted until the next onPageFinished; the
            // shouldOverrideUrlLoading overloads read it, so an override during a load reports
            // true.
            private var redirected: Boolean = false
            // Makes PelsaNix inject run once per started page. For example, start A, finish A
            // (inject), finish A again (skipped), start B, finish B (inject).
            private var firstLoad: Boolean = true

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                biliClient.doUpdateVisitedHistory(biliWebView, url, isReload)
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                return biliClient.onRenderProcessGone(biliWebView, detail)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // Reported before the client sees the error; string templates turn any null url,
                // code or description into the text "null".
                PelsaNix.report("$failingUrl", "native", "common","$errorCode", "$description" )
                biliClient.onReceivedError(biliWebView, errorCode, description, failingUrl)
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request or error shows up in the report as "null" in the matching field.
                PelsaNix.report("${request?.url}", "native", "common",
                    "${error?.errorCode}", "${error?.description}" )

                // Request and error are wrapped, so the client reads the URL through
                // WebRequestAdapter and the code and description through ResourceErrorInfo.
                biliClient.onReceivedError(biliWebView, WebRequestAdapter(request), ResourceErrorInfo(error))
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                // Forwarded under the client's name onFormResubmit; the client decides which of
                // the two messages to send.
                biliClient.onFormResubmit(biliWebView, dontResend, resend)
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                biliClient.onTooManyRedirects(biliWebView, cancelMsg, continueMsg)
            }

            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                biliClient.onScaleChanged(biliWebView, oldScale, newScale)
            }

            override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
                biliClient.onUnhandledKeyEvent(biliWebView, event)
            }

            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                return biliClient.shouldOverrideKeyEvent(biliWebView, event)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                biliClient.onLoadResource(biliWebView, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                biliClient.onPageCommitVisible(biliWebView, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Null or blank URLs are not passed to onUrlChanged, but the flags below are reset
                // for every start.
                if (!url.isNullOrBlank()) {
                    PelsaNix.get().onUrlChanged(url)
                }

                // Both flags are reset before the client runs, so any navigation override
                // triggered while the page loads sees redirected as true.
                firstLoad = true
                redirected = true

                val ic = interceptor
                // This warning is written on every page start, whatever the debuggable flag.
                WebViewLog.warn("BH disabled")
                biliClient.onPageStarted(biliWebView, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (firstLoad) {
                    // Inject receives this BridgeWebView itself, not biliWebView, and runs before
                    // the client's onPageFinished.
                    PelsaNix.get().inject(this@BridgeWebView)
                    firstLoad = false
                }
                // Cleared before forwarding, so overrides after the page finishes report not
                // redirected.
                redirected = false
                biliClient.onPageFinished(biliWebView, url)
            }

            // Null stays null, and the WebView then loads the resource itself. A status of 0 takes
            // the three-argument path and drops status, reason and headers; a status of 200 needs
            // a non-null reason, or the !! throws NullPointerException.
            private fun toWebResourceResponse(httpResponse: HttpResponse?): WebResourceResponse? {
                if (httpResponse == null) {
                    return null
                } else if (httpResponse.statusCode < 100) {
                    // the full constructor only accepts status codes from 100 up
                    return WebResourceResponse(httpResponse.mimeType, httpResponse.encoding, httpResponse.body)
                } else {
                    return WebResourceResponse(httpResponse.mimeType, httpResponse.encoding, httpResponse.statusCode,
                            httpResponse.reasonPhrase!!, httpResponse.headers, httpResponse.body)
                }
            }

            // Copies all six fields, including a possibly null reason phrase, into the bridge's
            // HttpResponse.
            private fun toBridgeResponse(response: WebResourceResponse?): HttpResponse? {
                return if (response == null) {
                    null
                } else {
                    HttpResponse(response.mimeType, response.encoding, response.statusCode, response.reasonPhrase, response.responseHeaders, response.data)
                }
            }

            // Returning true tells the WebView the client handled the navigation and it must not
            // load the request itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                setPageRedirected(redirected)
                return biliClient.shouldOverrideRequest(biliWebView, WebRequestAdapter(request))
            }

            // The legacy String overload goes to the client's shouldOverrideUrlLoading, while the
            // request overload above goes to shouldOverrideRequest.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                setPageRedirected(redirected)
                return biliClient.shouldOverrideUrlLoading(biliWebView, url)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Here url resolves to BridgeWebView.getUrl(), the page currently shown, because
                // the SslError's own URL is not read.
                PelsaNix.report("$url", "native", "ssl", "${error?.primaryError}", "${error?.certificate}" )
                // Both the handler and the error are wrapped before the client sees them; a null
                // handler makes the adapter's cancel a no-op.
                biliClient.onReceivedSslError(biliWebView, SslErrorHandlerAdapter(handler), SslErrorAdapter(error))
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
                // The platform request is wrapped in ClientCertRequestAdapter, whose cancel goes
                // straight to the platform request.
                biliClient.onReceivedClientCertRequest(biliWebView, ClientCertRequestAdapter(request))
            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                // Host and realm pass through unchanged, and cancel on the adapter cancels the
                // platform auth handler.
                biliClient.onReceivedHttpAuthRequest(biliWebView, HttpAuthHandlerAdapter(handler), host, realm)
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // This GET check does not change the outcome; requests of every method are
                // answered by the client's shouldInterceptRequest.
                if ("GET".equals(request.method, true)) {
                    val ic = interceptor
                }
                return toWebResourceResponse(biliClient.shouldInterceptRequest(biliWebView, WebRequestAdapter(request)))
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                val ic = interceptor ?: null

                // The URL-only overload goes to shouldInterceptRequestUrl, and its answer is
                // converted the same way as above.
                return toWebResourceResponse(biliClient.shouldInterceptRequestUrl(biliWebView, url))
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                // The report is always made; the client is only told when a non-null response
                // could be converted.
                PelsaNix.report("$url", "native", "http", "${errorResponse?.statusCode}", "${errorResponse?.reasonPhrase}" )
                val response = toBridgeResponse(errorResponse)
                response?.let {
                    biliClient.onReceivedHttpError(biliWebView, WebRequestAdapter(request), it)
                }
            }

            override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) {
                // Realm, account and args are forwarded unchanged; account may be null.
                biliClient.onReceivedLoginRequest(biliWebView, realm, account, args)
            }

            // Exposes only the request URL, and a null request yields a null URL.
            inner class WebRequestAdapter(private val request: WebResourceRequest?) : WebRequest {
                override fun getUrl(): Uri? {
                    return request?.url ?: null
                }
            }

            // cancel on a null handler does nothing, so the pending SSL decision is left to the
            // platform.
            inner class SslErrorHandlerAdapter(private val handler: SslErrorHandler?) : BlindBoxBinder {
                override fun cancel() {
                    handler?.cancel()
                }
            }

            inner class SslErrorAdapter(private val error: SslError?) : SslErrorInfo

            // The base type is imported under the alias TeamProfileRepository; cancel here refuses
            // the platform certificate request.
            inner class ClientCertRequestAdapter(private val request: ClientCertRequest) : TeamProfileRepository() {
                override fun cancel() {
                    request.cancel()
                }
            }

            // Forwards cancel to the platform auth handler, which is never null here because the
            // override's parameter is non-null.
            inner class HttpAuthHandlerAdapter(private val handler: HttpAuthHandler) : MessageAiCache {
                override fun cancel() {
                    handler.cancel()
                }
            }

            inner class ResourceErrorInfo(private val error: WebResourceError?) : ResourceErrorBase() {
                @TargetApi(Build.VERSION_CODES.M)
                override fun getErrorCode(): Int {
                    return error?.errorCode ?: 0
                }

                override fun getDescription(): String {
                    // The cast throws if error is null or if the description is a CharSequence
                    // that is not a String.
                    return error?.description as String
                }
            }
        }
    }

    fun loadUrlWithLog(url: String) {
        // Calls super, not loadUrl, because loadUrl is overridden to call this method and would
        // recurse; the URL is logged only after the load is started.
        super.loadUrl(url)
        if(isDebuggable()) {
            WebViewLog.log("[webview] load url $url")
        }
    }

    override fun goForward() {
        // Logged before navigating, so the entry appears even if there is no history to go forward
        // to.
        if(isDebuggable()) WebViewLog.log("[webview] goForward..")
        super.goForward()
    }

    override fun goBack() {
        if(isDebuggable()) WebViewLog.log("[webview] goBack..")
        super.goBack()
    }

    /**
     * Reads a flag on WebViewLog, not on this instance, so setDebuggable on any instance changes
     * logging for all of them.
     */
    fun isDebuggable(): Boolean = WebViewLog.debuggable

    override fun reload() {
        if(isDebuggable()) WebViewLog.log("[webview] reload..")
        super.reload()
    }

    override fun getInnerView(): View? {
        // This view is itself the WebView, so the inner view is the object itself.
        return this
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Takes focus on the first touch if the view lacks it, before the platform handles the
        // event.
        if (!hasFocus()) {
            requestFocus()
        }

        // An exception from the platform handler is printed and swallowed, and false is returned
        // so the event counts as not consumed.
        try {
            return super.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Empty override, so vertical scrollbar track drawables set on this view are ignored.
     */
    override fun setVerticalTrackDrawable(drawable: Drawable?) {

    }

    /**
     * Empty override, so horizontal track drawables are ignored too.
     */
    override fun setHorizontalTrackDrawable(drawable: Drawable?) {

    }

    override fun computeScroll() {
        super.computeScroll()
    }

    override fun flingScroll(vx: Int, vy: Int) {
        super.flingScroll(vx, vy)
    }


    override fun invalidate() {
        super.invalidate()
    }


    override fun computeHorizontalScrollOffset(): Int {
        return super.computeHorizontalScrollOffset()
    }

    override fun computeHorizontalScrollExtent(): Int {
        return super.computeHorizontalScrollExtent()
    }

    override fun computeHorizontalScrollRange(): Int {
        return super.computeHorizontalScrollRange()
    }

    override fun computeVerticalScrollOffset(): Int {
        return super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent()
    }

    override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }

    /**
     * Returns the URL the platform reports for the current page; the SSL and HTTP error reports
     * also use it.
     */
    override fun getUrl(): String? = super.getUrl()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Has an empty body, so the observer is neither stored nor notified.
     */
    override fun setWebBehaviorObserver(observer: WebBehaviorObserver?) {}

    override fun setDebuggable(debuggable: Boolean) {
        // Changes the shared WebViewLog flag that isDebuggable reads.
        WebViewLog.debuggable = debuggable
    }

    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    override fun getWebScrollX(): Int {
        // Returns the view's own scroll offset, in pixels.
        return super.getScrollX()
    }

    override fun getWebScrollY(): Int {
        return super.getScrollY()
    }

    override fun getBiliHitTestResult(): BiliWebView.BiliHitTestResult? {
        // The platform hit test result is wrapped in the app's BiliHitTestResult type.
        val result: WebView.HitTestResult = super.getHitTestResult()
        return result?.let { BiliWebView.BiliHitTestResult(it) }
    }

    override fun onDetachedFromWindow() {
        // The platform detaches first; WebViewLog is only told when debugging is on.
        super.onDetachedFromWindow()
        if (isDebuggable()) {
            WebViewLog.onDetach()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // After the platform resize, this view is passed to WebViewLog only while debugging is on.
        super.onSizeChanged(w, h, oldw, oldh)
        if (isDebuggable()) {
            WebViewLog.onSizeChanged(this)
        }
    }

    /**
     * Holds the listener passed to setDownloadListener; onDownloadStart has an empty body, so
     * download starts end here.
     */
    private class DownloadListenerAdapter(private val listener: IntentFactory?) : DownloadListener {
        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        }
    }

    companion object
}
