/*
 * Gives a WebView client whose hooks can each be overridden alone. Both request-interception entry
 * points funnel into one private lookup that returns no response, so resources load normally. Both
 * URL-override entry points end in shouldOverrideUrlLoading. The key, render-process and override
 * hooks return false, and the other event hooks do nothing.
 */
package com.bilibili.app.comm.bridge

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.KeyEvent
import android.webkit.RenderProcessGoneDetail
import webview.ClientCertRequest
import webview.HttpAuthHandler
import app.net.response.HttpResponse
import webview.SslError
import webview.SslErrorHandler
import webview.WebResourceError
import webview.WebResourceRequest

/**
 * Base client for [BiliWebView]. Callbacks do nothing by default; client certificate,
 * HTTP auth and SSL error requests are cancelled.
 */
open class BiliWebViewClient {

    /**
     * Private and final, so a subclass must override shouldInterceptRequest or
     * shouldInterceptRequestUrl to serve a response; a null result leaves the load to proceed.
     */
    private fun interceptRequest(view: BiliWebView, uri: Uri): HttpResponse? {
        return null
    }

    open fun shouldInterceptRequest(view: BiliWebView, request: WebResourceRequest): HttpResponse? {
        return interceptRequest(view, request.url)
    }

    /**
     * A raw URL string is parsed into a Uri so both interception paths hand the lookup the same
     * type.
     */
    open fun shouldInterceptRequestUrl(view: BiliWebView, url: String): HttpResponse? {
        return interceptRequest(view, Uri.parse(url))
    }

    open fun shouldOverrideKeyEvent(view: BiliWebView?, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Routes request-based overrides into the string-based hook, so subclasses need override only
     * shouldOverrideUrlLoading; a null request becomes the string "null" through Kotlin's nullable
     * toString.
     */
    open fun shouldOverrideRequest(view: BiliWebView?, request: WebResourceRequest?): Boolean {
        return shouldOverrideUrlLoading(view, request?.url.toString())
    }

    open fun shouldOverrideUrlLoading(view: BiliWebView?, url: String?): Boolean {
        return false
    }

    open fun doUpdateVisitedHistory(view: BiliWebView?, url: String?, isReload: Boolean) {}

    open fun onFormResubmit(view: BiliWebView?, dontResend: Message?, resend: Message?) {}

    open fun onScaleChanged(view: BiliWebView?, oldScale: Float, newScale: Float) {}

    open fun onUnhandledKeyEvent(view: BiliWebView?, event: KeyEvent?) {}

    open fun onReceivedClientCertRequest(view: BiliWebView?, request: ClientCertRequest?) {
        request?.cancel()
    }

    open fun onReceivedHttpAuthRequest(view: BiliWebView?, handler: HttpAuthHandler?,
            host: String?, realm: String?) {
        handler?.cancel()
    }

    open fun onReceivedSslError(view: BiliWebView?, handler: SslErrorHandler?,
            error: SslError?) {
        handler?.cancel()
    }

    open fun onReceivedLoginRequest(view: BiliWebView?, realm: String?, account: String?, args: String?) {}

    open fun onReceivedError(view: BiliWebView?, errorCode: Int, description: String?,
            failingUrl: String?) {}

    open fun onReceivedHttpError(view: BiliWebView?, request: WebResourceRequest?, errorResponse: HttpResponse?) {}

    open fun onReceivedRequestError(view: BiliWebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    open fun onPageStarted(view: BiliWebView?, url: String?, favicon: Bitmap?) {}

    open fun onPageCommitVisible(view: BiliWebView?, url: String?) {}

    open fun onLoadResource(view: BiliWebView?, url: String?) {}

    /**
     * Returning false here reports the render-process loss as not handled.
     */
    open fun onRenderProcessGone(view: BiliWebView?, detail: RenderProcessGoneDetail?): Boolean {
        return false
    }

    open fun onCloseWindow(view: BiliWebView?, window: String?) {}

    open fun onCreateWindow(view: BiliWebView?, isDialog: Message?, resultMsg: Message?) {}
}
