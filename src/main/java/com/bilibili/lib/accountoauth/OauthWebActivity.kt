/*
 * Shows the passport OAuth page in a BiliWebView, with a URL built from the client ID and session
 * ID held in OAuthHelper. onCreate inflates the layout, configures the web view and bridge proxy,
 * then loads the URL; any failure is only logged, and the activity stays open.
 */
package com.bilibili.lib.accountoauth

import com.zendator.galnoto.R

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import app.jsbridge.ActivityGlobalHost
import app.jsbridge.ActivityHost
import app.jsbridge.AuthBridgeHandler
import jsbridge.BiliJsBridgeProxyV2
import app.jsbridge.GlobalBridgeHandler
import web.WebRequest
import com.bilibili.app.comm.bridge.BiliWebView
import com.bilibili.app.comm.bridge.BiliWebViewClient
import oauth.OAuthHelper

class OauthWebActivity : Activity() {
  private var webView:BiliWebView? = null
  private var bridgeProxy:BiliJsBridgeProxyV2? = null
  private var url = "https://passport.bilibili.com/register/oauth2.html#/auth?client_id="

  override fun onCreate(bundle:Bundle?) {
    super.onCreate(bundle)
    Log.e("oauth", "OauthWebActivity onCreate")
    val oAuthHelper = OAuthHelper.instance
    // With authCode "123" and deviceId "abc", the loaded URL ends in
    // "#/auth?client_id=123&session_id=abc"; both values are inserted as they are, without URL
    // encoding.
    url = "https://passport.bilibili.com/register/oauth2.html#/auth?client_id=" + oAuthHelper.authCode + "&session_id=" + oAuthHelper.deviceId
    Log.d("oauth", "url is: " + url)
    Log.e("oauth", "url is: $url")
    try {
      setContentView(R.layout.app_layout_activity_oauth_web)
      webView = this.findViewById<View>(R.id.webview) as BiliWebView
      configureWebView()
      webView!!.loadUrl(url)
    } catch (e: Throwable) {
      Log.e("oauth", "OauthWebActivity onCreate error = " + e.message)
      e.printStackTrace()
    }
  }

  private fun createBridgeProxy(webView:BiliWebView):BiliJsBridgeProxyV2 {
    return BiliJsBridgeProxyV2.Builder(webView)
            .setAuthHandler(AuthBridgeHandler.AuthHandlerFactory(ActivityHost((this))))
            .setGlobalHandler(GlobalBridgeHandler.GlobalHandlerFactory(ActivityGlobalHost((this))))
            .build()
  }

  private fun configureWebView() {
    webView?.setWebViewClient((OauthWebViewClient()))
    val biliWebSettings = webView?.getBiliWebSettings()
    biliWebSettings?.setSupportZoom(true)
    biliWebSettings?.setBuiltInZoomControls(true)
    biliWebSettings?.setDisplayZoomControls(false)
    biliWebSettings?.setUseWideViewPort(true)
    biliWebSettings?.setLoadWithOverviewMode(true)
    biliWebSettings?.setJavaScriptEnabled(true)
    biliWebSettings?.setAllowFileAccess(false)
    biliWebSettings?.setDomStorageEnabled(true)
    biliWebSettings?.userAgent = biliWebSettings.userAgent + " os/android BiliApp/1.0.0"
    // These three JavaScript interfaces are removed by name so the loaded page cannot reach them.
    webView?.removeJavascriptInterface("searchBoxJavaBridge_")
    webView?.removeJavascriptInterface("accessibility")
    webView?.removeJavascriptInterface("accessibilityTraversal")
    // The bridge proxy is built last, after the client and settings are in place, and it wires
    // auth and global handlers hosted by this activity.
    this.bridgeProxy = createBridgeProxy(webView!!)
  }

  override fun onDestroy() {
    super.onDestroy()
    this.bridgeProxy?.start()
  }

  class OauthWebViewClient : BiliWebViewClient() {
    override fun shouldOverrideRequest(biliWebView: BiliWebView, webRequest: WebRequest): Boolean {
      return false
    }

    /**
     * Returning false from both overrides lets the web view load every request and navigation
     * itself.
     */
    override fun shouldOverrideUrlLoading(biliWebView: BiliWebView, url:String): Boolean {
      return false
    }
  }
}
