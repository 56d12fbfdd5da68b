/* Stand-in for the Shuzilm device-id SDK (cn.shuzilm), which the registry does not serve. The id
 * service is not rebuilt: the id is made on this device from its Android id, and no risk label or
 * network code is known. */
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Main {
    public interface Listener {
        void handler(String value);
    }

    private Main() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void setConfig(String key, String value) {
    }

    private static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("shuzilm:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        listener.handler(deviceId(context));
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler(deviceId(context));
    }

    public static void getDeviceLabel(int option, Listener listener) {
        listener.handler(null);
    }

    public static void getNetCode(Context context, Listener listener) {
        listener.handler(null);
    }
}
