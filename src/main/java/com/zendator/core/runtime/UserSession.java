package com.zendator.core.runtime;

import account.AccountSnapshot;

public interface UserSession {
    String accessToken();

    AccountSnapshot currentUser();

    boolean isLogin();
}
