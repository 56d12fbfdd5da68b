/*
 * Answers the shared runtime's session, token and account queries by reading the application's
 * session manager and the runtime registry, and hands logout to the application instance.
 * getAccount merges these reads into one AccountSnapshot and attaches a mapped session user only
 * when the cached profile is not empty.
 */
package com.zendator.galnoto.bootstrap;

import com.zendator.shared.data.AccountSnapshot;

import com.zendator.core.runtime.LogoutHandler;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.core.runtime.TokenProvider;
import com.zendator.core.runtime.UserSession;
import com.zendator.shared.data.user.MyProfileBean;
import com.zendator.galnoto.GalnoToApplication;

/**
 * Session, account, and token facade backed by {@link GalnoToApplication}.
 */
final class AppSessionProvider implements UserSession, LogoutHandler, TokenProvider {

    public AppSessionProvider() {}

    @Override
    public boolean isLoggedIn() {
        return GalnoToApplication.getSessionManager().isLoggedIn();
    }

    @Override
    public String getToken() {
        return GalnoToApplication.getSessionManager().getAccessToken();
    }

    public String getBaseUrl() {
        return GalnoToApplication.getSessionManager().getRefreshToken();
    }

    @Override
    public String getUserId() {
        return RuntimeRegistry.INSTANCE.getAppInfoCache().getAccessIdOrEmpty();
    }

    @Override
    public AccountSnapshot getAccount() {
        final RuntimeRegistry accountStore = RuntimeRegistry.INSTANCE;
        MyProfileBean profileEnvelope = accountStore.getLazyAccountId().getValue();
        final String singleton = accountStore.getAppInfoCache().getAccessIdOrEmpty();
        // Each field comes from a separate call, so the snapshot is not taken in one atomic read.
        // The user id is read once and passed to both the snapshot and the mapper, so both carry
        // the same id.
        return new AccountSnapshot(
                isLoggedIn(),
                singleton,
                getToken(),
                getBaseUrl(),
                profileEnvelope.isEmpty() ? null : SessionUserMapper.toSessionUser(profileEnvelope, singleton)
        );
    }

    @Override
    public void logout() {
        GalnoToApplication.getInstance().onLogout();
    }
}
