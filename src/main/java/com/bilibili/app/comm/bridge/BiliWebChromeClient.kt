/*
 * Base chrome-client callbacks for the bridge web view, every one a default that a subclass may
 * override: view and window hooks do nothing or return null, the JavaScript dialog and console
 * hooks return false, and the prompt and quota hooks answer through the callback object they are
 * given. BiliWebView installs a plain instance of this class while it initialises.
 */
package com.bilibili.app.comm.bridge

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import app.net.response.AbsMessagePresenter
import app.net.response.CertifyFlowCallbacks
import app.net.response.NimUploader
import app.net.response.PayCallback
import app.net.response.PurchaseRenewActiveView
import app.net.response.UploadBackend

open class BiliWebChromeClient {
    interface CustomViewCallback

    /**
     * Stays abstract, so a subclass must still implement the abstract members of the platform
     * FileChooserParams.
     */
    abstract class BiliFileChooserParams : WebChromeClient.FileChooserParams()

    open fun getDefaultVideoPoster(): Bitmap? = null

    open fun getVideoLoadingProgressView(): View? = null

    open fun onCloseWindow(webViewCore: BiliWebView?) {}

    /**
     * Returning false tells the caller that no window was created, although
     * supportsMultipleWindows still reports true.
     */
    open fun onCreateWindow(webViewCore: BiliWebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean =
        false

    open fun onGeolocationPrompt(url: String?, webViewCore: CertifyFlowCallbacks) {
        // Passes false for both flags, so a prompt is answered at once unless a subclass overrides
        // this.
        webViewCore.invoke(url, false, false)
    }

    open fun onHideCustomView() {}

    open fun onHideVideoLoadingProgressView() {}

    /**
     * Returning false from this hook and the other JavaScript dialog hooks means the dialog was
     * not handled here.
     */
    open fun onJsAlert(webViewCore: BiliWebView?, url: String?, message: String?, result: UploadBackend?): Boolean {
        return false
    }

    open fun onJsBeforeUnload(webViewCore: BiliWebView?, url: String?, message: String?, result: UploadBackend?): Boolean {
        return false
    }

    open fun onJsConfirm(webViewCore: BiliWebView?, url: String?, message: String?, result: UploadBackend?): Boolean {
        return false
    }

    open fun onJsPrompt(webViewCore: BiliWebView?, url: String?, message: String?, defaultValue: String?, result: PurchaseRenewActiveView?): Boolean {
        return false
    }

    open fun onPermissionRequest(request: AbsMessagePresenter?) {}

    open fun onProgressChanged(webViewCore: BiliWebView?, newProgress: Int) {}

    open fun onQuotaExceeded(estimatedSize: Long, totalUsedQuota: Long, quotaUpdater: PayCallback?) {
        // Grants no more than the quota already in use; a null updater gets no reply at all.
        quotaUpdater?.updateQuota(totalUsedQuota)
    }

    open fun onAppCacheQuotaExceeded(
        spaceNeeded: String?,
        url: String?,
        maxQuota: Long,
        currentQuota: Long,
        totalUsedQuota: Long,
        quotaUpdater: PayCallback?,
    ) {
        // Answers with the unchanged current quota, so the space requested is not added.
        quotaUpdater?.updateQuota(currentQuota)
    }

    open fun onReceivedIcon(webViewCore: BiliWebView?, icon: Bitmap?) {}

    open fun onReceivedTitle(webViewCore: BiliWebView?, title: String?) {}

    open fun onReceivedTouchIconUrl(webViewCore: BiliWebView?, url: String?, precomposed: Boolean) {}

    open fun onConsoleMessage(consoleMessage: NimUploader?): Boolean = false

    open fun onShowCustomView(view: View?, callback: CustomViewCallback?) {}

    /**
     * Overload that also carries a requested orientation; it is separate from the two-argument
     * form, so a subclass must override both.
     */
    open fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {}

    open fun onShowFileChooser(webViewCore: BiliWebView?, filePathCallback: AbsMessagePresenter?, fileChooserParams: BiliFileChooserParams?): Boolean =
        false

    open fun onWebViewAttached(webView: BiliWebView?) {}

    open fun supportsMultipleWindows(): Boolean = true
}
