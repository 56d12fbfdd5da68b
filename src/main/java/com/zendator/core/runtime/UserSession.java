/*
 * Exposes the user id, account snapshot and logged-in state.
 */
package com.zendator.core.runtime;

import com.zendator.shared.data.AccountSnapshot;

public interface UserSession {
    String getUserId();

    AccountSnapshot getAccount();

    boolean isLoggedIn();
}
