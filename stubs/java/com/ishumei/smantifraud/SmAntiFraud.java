/* Stand-in for the Shumei anti-fraud SDK (com.ishumei), which the registry does not serve. The
 * anti-fraud service is not rebuilt: the device id is made on this device from its Android id. */
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {
    public interface IServerSmidCallback {
        void onSuccess(String boxId);

        void onError(int errorCode);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public Set<String> getNotCollect() {
            return notCollect;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    private static IServerSmidCallback callback;
    private static String deviceId;

    private SmAntiFraud() {
    }

    public static synchronized void registerServerIdCallback(IServerSmidCallback serverIdCallback) {
        callback = serverIdCallback;
    }

    /**
     * This stub ignores the option and always returns true. The id is a name-based UUID of
     * "shumei:" and the Android id, made on the calling thread. A callback registered before
     * create gets onSuccess at once; one registered later never does.
     */
    public static boolean create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes(("shumei:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        IServerSmidCallback target;
        synchronized (SmAntiFraud.class) {
            deviceId = id;
            target = callback;
        }
        if (target != null) {
            target.onSuccess(id);
        }
        return true;
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
