/*
 * Handles the bridge's auth namespace, whose one method, authorizeCode, takes a code from the web
 * page and passes it to the shared OAuthHelper. The nested factory implements the type that
 * BridgeManager's setAuthHandler accepts. Each cache() call on the factory makes a new handler on
 * the same host. When the host's context is an OauthWebActivity, that activity's result is set to
 * OK before the JavaScript callback gets an empty-string reply.
 */
package app.jsbridge;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.accountoauth.OauthWebActivity;

import bridge.MessageAiCache;
import bridge.TeamProfileRepository;

import oauth.OAuthHelper;

public final class AuthBridgeHandler extends BridgeHandler {

    public static final class AuthHandlerFactory implements TeamProfileRepository {

        private AuthHost host;

        public AuthHandlerFactory(AuthHost host) {
            this.host = host;
        }

        @Override
        public MessageAiCache cache() {
            return new AuthBridgeHandler(this.host);
        }
    }

    @Override
    protected String getTag() {
        return "BiliJsBridgeCallHandlerAuth";
    }

    public AuthBridgeHandler(AuthHost host) {
        super(host);
    }

    @Override
    protected void handleCall(String method, JSONObject params, String callbackId) {
        // Method names not matched here are dropped silently and get no callback, so any name
        // added to getSupportedMethods needs a case here too.
        switch (method) {
            case "authorizeCode":
                handleAuthCode(params, callbackId);
                return;
            default:
                return;
        }
    }

    private void handleAuthCode(JSONObject params, String callbackId) {
        // With null params nothing happens at all, and the page's callback is never answered.
        if (params != null) {
            String string = params.getString("code");
            OAuthHelper helper = OAuthHelper.instance;
            helper.setClientId(string);
            helper.dispatchCode("oauth success by web");
            try {
                Context context = ((AuthHost) this.getHost()).getContext();
                if (context instanceof OauthWebActivity) {
                    ((OauthWebActivity) context).setResult(-1);
                    Log.d("oauth", "OauthWebActivity RESULT_OK");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callbackToJs(callbackId, "");
        }
    }

    @Override
    protected String[] getSupportedMethods() {
        return new String[]{"authorizeCode"};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public interface AuthHost extends LifecycleHost {
        Context getContext();
    }
}
