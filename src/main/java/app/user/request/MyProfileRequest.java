/*
 * Requests the profile and parses the response with Gson into a MyProfileBean stamped with the
 * elapsed-realtime clock, storing any non-empty report warning in preferences. A step posted to
 * handler() then compares the new bean with the one held by RuntimeRegistry. It calls the
 * HttpCallback and dispatches face_status and vip_state_changed on EventBus when face state or VIP
 * status differs. allowAppNotice is sent only once a two-argument request method has set it.
 */
package app.user.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendator.core.runtime.AppStateStore;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.shared.data.user.MyProfileBean;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import app.event.EventData;
import app.event.bus.EventBus;
import app.preferences.PreferenceStoreProvider;

import java.util.Map;

public class MyProfileRequest extends RetryableRequest {

    private Boolean allowAppNotice;

    public MyProfileRequest(String url) {
        super(url);
    }

    @Override
    protected void onResponse(String response) {
        MyProfileBean cur = new Gson().fromJson(response, MyProfileBean.class);
        cur.setRequestTime(SystemClock.elapsedRealtime());
        String warn = cur.getReportWarning();
        // An empty warning leaves any previously stored warning in place rather than clearing it.
        if (!TextUtils.isEmpty(warn)) {
            PreferenceStoreProvider.getStore().putString(AppStateStore.StateKeys.getReportWarning(), warn);
        }
        // Comparing, calling back and dispatching all happen in this posted step, not on the
        // thread that parsed the response.
        handler().post(() -> notifyProfileChanges(cur));
    }

    private void notifyProfileChanges(MyProfileBean cur) {
        MyProfileBean pre = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader();
        int curState = cur.getUser().getFaceState();
        int preState = pre.getUser().getFaceState();
        boolean notifyFaceStateChanged = curState != preState;

        final long preVip = pre.getPrivilege().getVipTL();
        final long curVip = cur.getPrivilege().getVipTL();
        // Example: with preVip 1000, curVip 3000 and sec 2000, the product is 1000*(-1000), which
        // is negative, so a change is reported; if sec is 4000, both factors are positive and
        // nothing is reported.
        long sec = System.currentTimeMillis();
        // VIP state changed when the current time lies between the two expiry times
        boolean notifyVipChanged = (sec - preVip) * (sec - curVip) < 0;

        // The callback gets the new bean before either event is dispatched.
        if (callback() != null) {
            callback().onSuccess(cur);
        }
        if (notifyFaceStateChanged) {
            EventData data = new EventData(String.valueOf(hashCode()));
            data.setCount(cur.getUser().getFaceState());
            // -1 means no stored result. A stored result is dropped only when it is non-negative
            // and differs from the new face state.
            int preFaceState = PreferenceStoreProvider.getStore().getInt(AppStateStore.StateKeys.getCertifyResultState(), -1);
            if (preFaceState >= 0) {
                if (preFaceState != cur.getUser().getFaceState()) {
                    PreferenceStoreProvider.getStore().remove(AppStateStore.StateKeys.getCertifyResultState());
                }
            }
            EventBus.shared.dispatchWithData("face_status", data);
        }
        if (notifyVipChanged) {
            EventBus.shared.dispatch("vip_state_changed", String.valueOf(hashCode()));
        }
    }


    public void requestWithNotice(boolean allowAppNotice, HttpCallback callback) {
        // The field is never reset, so a later call through the one-argument overloads still sends
        // this value.
        this.allowAppNotice = allowAppNotice;
        send(callback);
    }

    public void requestWithTimeout(boolean allowAppNotice, long timeout, HttpCallback callback) {
        this.allowAppNotice = allowAppNotice;
        executeDelayed(timeout, callback);
    }

    public void requestWithNotice(HttpCallback callback) {
        send(callback);
    }

    public void requestWithTimeout(long timeout, HttpCallback callback) {
        executeDelayed(timeout, callback);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/aos/v2/myprofile";
    }

    @Override
    public Map getParams() {
        Map params = super.getParams();
        // A null field, the state before any setter call, omits the parameter entirely.
        if (allowAppNotice != null) {
            params.put("allowAppNotice", allowAppNotice);
        }
        return params;
    }

}
