/*
 * Handles the bridge's global namespace, which has two methods. getContainerInfo answers the page
 * with the platform, a package name and that package's signature. closeBrowser answers the page
 * and then finishes the host activity. Each cache() call on the nested factory makes a new handler
 * on the same GlobalHost. Both methods read the host through getHost(), so after destroy they find
 * null and skip any host work.
 */
package app.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import bridge.TeamProfileRepository;

import oauth.OAuthHelper;

public final class GlobalBridgeHandler extends BridgeHandler {

    public static final class GlobalHandlerFactory implements TeamProfileRepository {

        private GlobalHost host;

        public GlobalHandlerFactory(GlobalHost host) {
            this.host = host;
        }

        @Override
        public GlobalBridgeHandler cache() {
            return new GlobalBridgeHandler(this.host);
        }
    }

    @Override
    protected final String getTag() {
        return "BiliJsBridgeCallHandlerGlobal";
    }

    public GlobalBridgeHandler(GlobalHost host) {
        super(host);
    }

    @Override
    protected void handleCall(String method, JSONObject params, String callbackId) {
        // Unknown method names are ignored and get no reply, so this switch must match
        // getSupportedMethods.
        switch (method) {
            case "getContainerInfo":
                handleGetContainerInfo(params, callbackId);
                return;
            case "closeBrowser":
                handleCloseBrowser(params, callbackId);
                return;
            default:
                return;
        }
    }

    private void handleGetContainerInfo(JSONObject params, String callbackId) {
        Log.i("oauth", "jsb getContainerInfo, callbackId = " + callbackId);
        GlobalHost host = (GlobalHost) getHost();
        // Without a callback id there is nowhere to send the answer, and without a host no
        // signature can be read. In either case nothing is sent.
        if (!TextUtils.isEmpty(callbackId) && host != null) {
            JSONObject info = new JSONObject();
            info.put("platform", "android");
            // The OAuthHelper session id goes out as "package" and is also the name whose
            // signature the host looks up, so both fields describe the same package.
            String sessionId = OAuthHelper.instance.getSessionId();
            info.put("package", sessionId);
            info.put("signature", host.getSignature(sessionId));
            callbackToJs(callbackId, info);
        }
    }

    private void handleCloseBrowser(JSONObject params, String callbackId) {
        // The reply is sent before closing so the page is answered while it still exists. An empty
        // callback id skips only the reply, not the close.
        if (!TextUtils.isEmpty(callbackId)) {
            callbackToJs(callbackId);
        }
        // Closing is posted rather than run inline, which lets the reply above go out first.
        post(() -> this.closeHost());
    }

    private void closeHost() {
        // The host is checked again because the handler may have been destroyed between posting
        // and running.
        GlobalHost host = (GlobalHost) getHost();
        if (host != null) {
            host.finishActivity();
        }
    }

    @Override
    protected String[] getSupportedMethods() {
        return new String[]{"closeBrowser", "getContainerInfo"};
    }

    public interface GlobalHost extends LifecycleHost {
        void finishActivity();

        String getSignature(String packageName);
    }
}
