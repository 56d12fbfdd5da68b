/* Stand-in for the carrier one-key login SDK (com.mobile.auth), which the registry does not serve. The
 * sign-in service is not rebuilt: it refuses every request, unless a test has set a carrier token. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** The code of a granted token. */
    static final String CODE_SUCCESS = "600000";
    /** The code of a request refused because no carrier network can vouch for the number. */
    static final String CODE_NO_CARRIER = "600008";
    private static PhoneNumberAuthHelper instance;
    private static String carrierToken;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    /** For tests only: the token that the carrier grants from now on; null refuses again. */
    public static synchronized void setCarrierToken(String token) {
        carrierToken = token;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void accelerateLoginPage(int timeout, Object preLoginListener) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public boolean checkEnvAvailable() {
        synchronized (PhoneNumberAuthHelper.class) {
            return carrierToken != null;
        }
    }

    public void getLoginToken(Context context, int timeout) {
        String token;
        synchronized (PhoneNumberAuthHelper.class) {
            token = carrierToken;
        }
        TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        try {
            if (token != null) {
                target.onTokenSuccess(new JSONObject().put("code", CODE_SUCCESS).put("token", token).toString());
            } else {
                target.onTokenFailed(new JSONObject().put("code", CODE_NO_CARRIER).put("msg", "no carrier network").toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
