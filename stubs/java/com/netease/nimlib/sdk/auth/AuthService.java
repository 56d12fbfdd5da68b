/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Logs the account in; the online status turns LOGINED. An account or token missing fails (302). */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
