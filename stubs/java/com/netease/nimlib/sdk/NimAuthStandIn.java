/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login of this device: the online status of its account, told to the status observers on each
 * change. With the IM server (NimLink), the server checks the account's token first. No other
 * device logs in here, so nobody kicks the account out.
 */
final class NimAuthStandIn implements AuthService, AuthServiceObserver {
    static final NimAuthStandIn INSTANCE = new NimAuthStandIn();

    private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile Object process;

    private NimAuthStandIn() {
    }

    private void setStatus(StatusCode status) {
        if (this.status != status) {
            this.status = status;
            for (Observer<StatusCode> observer : observers) {
                observer.onEvent(status);
            }
        }
    }

    /** The application whose process runs the SDK now: another one's observers are gone with it. */
    void process(Object application) {
        if (application != process) {
            process = application;
            observers.clear();
        }
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                || info.getToken() == null || info.getToken().isEmpty()) {
            return ResultFuture.failure(302);
        }
        if (NimLink.configured()) {
            try {
                NimLink.login(info);
            } catch (NimLink.Refused e) {
                return ResultFuture.failure(e.code);
            } catch (java.io.IOException e) {
                return ResultFuture.error(e);
            }
        }
        NimStandIn.INSTANCE.online(info);
        setStatus(StatusCode.LOGINED);
        return ResultFuture.success(info);
    }

    @Override
    public void logout() {
        NimStandIn.INSTANCE.online(null);
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
