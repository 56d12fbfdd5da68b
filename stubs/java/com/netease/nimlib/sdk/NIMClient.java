/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private static volatile LoginInfo autoLogin;

    private NIMClient() {
    }

    /** The service of the given interface: MsgService, MsgServiceObserve, NosService, TeamService, AuthService ... */
    public static <T> T getService(Class<T> service) {
        if (service.isInstance(NimAuthStandIn.INSTANCE)) {
            return service.cast(NimAuthStandIn.INSTANCE);
        }
        return service.cast(NimStandIn.INSTANCE.service(service));
    }

    /**
     * Configures the SDK without starting it; a given login is made when initSDK starts it. The
     * observers belong to the process that registered them: another application (under the tests,
     * each test's) starts with none.
     */
    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimStandIn.INSTANCE.process(context.getApplicationContext());
        NimAuthStandIn.INSTANCE.process(context.getApplicationContext());
        autoLogin = loginInfo;
    }

    /** Starts the SDK, logging in the account that config was given, if any. */
    public static void initSDK() {
        LoginInfo login = autoLogin;
        autoLogin = null;
        if (login != null) {
            NimAuthStandIn.INSTANCE.login(login);
        }
    }
}
