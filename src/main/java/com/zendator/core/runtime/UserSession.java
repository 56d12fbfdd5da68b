package com.zendator.core.runtime;

import account.AccountSnapshot;

public interface UserSession {
    String getUserId();

    AccountSnapshot getAccount();

    boolean isLoggedIn();
}
