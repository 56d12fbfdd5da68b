/* Stand-in for the bilibili account OAuth SDK's entry (com.bilibili.lib.accountoauth), whose app
 * hand-off and web sign-in page (with its web view and script bridge) the registry does not serve.
 * Sign-in services are not rebuilt: no bilibili app is on this device, so startOauth hands no
 * request on and no code comes back. The callback is kept where the app's OAuthHelper reads it. */
package com.bilibili.lib.accountoauth;

import android.app.Activity;
import android.content.Intent;

import oauth.OAuthHelper;

public class OAuthManager {

    public interface IOauthCallback {
        void onGetCode(String code, String message);
    }

    public OAuthManager(Activity context, String clientId, String packageName) {
    }

    public void setOAuthCallback(IOauthCallback callback) {
        OAuthHelper.instance.setCallback(callback);
    }

    /** Starts nothing: there is no bilibili app to hand the request to. */
    public void startOauth() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void finish() {
        OAuthHelper.instance.reset();
    }
}
