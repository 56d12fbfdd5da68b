/* Stand-in for the bilibili account SDK's web sign-in page (com.bilibili.lib.accountoauth), which
 * OAuthManager opens when no bilibili app takes the request. The SDK's own OauthWebActivity.kt loads
 * the sign-in service's page in the SDK's web view and script bridge (BiliWebView with its missing
 * web core, jsbridge.BiliJsBridgeProxyV2, web.WebRequest), which can't be had. Sign-in services are
 * not rebuilt: the page closes at once as canceled, which OAuthManager reports as a web cancel. */
package com.bilibili.lib.accountoauth;

import android.app.Activity;
import android.os.Bundle;

public class OauthWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
