/* Stand-in for the carrier one-key login SDK (com.mobile.auth), which the registry does not serve. The
 * sign-in service is not rebuilt: it refuses every request, unless a test has set a carrier token. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
