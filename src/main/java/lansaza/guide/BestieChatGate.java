package lansaza.guide;

import com.zendator.core.runtime.RuntimeRegistry;

import app.crypto.HashUtil;

import app.preferences.PreferenceStoreProvider;

/**
 * Per-user flag that records whether the AI bestie chat has been entered.
 */
public final class BestieChatGate {

    public static final BestieChatGate INSTANCE = new BestieChatGate();

    private BestieChatGate() {
    }

    private String prefixKey(String baseKey) {
        // The MD5 of the user id scopes the flag to each account, so another user on this device
        // still sees a first entry.
        return HashUtil.md5(RuntimeRegistry.instance.getAccountReader().getUserId()) + "_" + baseKey;
    }

    /**
     * Returns true only the first time it is called for the current user; false afterwards.
     */
    public boolean consumeFirstEntry() {
        String key = prefixKey("AI_BESTIE_CHAT_ENTERED");
        boolean entered = PreferenceStoreProvider.getStore().getBoolean(key, false);
        if (entered) {
            return false;
        }
        // The flag is stored before returning, so later calls for this user return false.
        PreferenceStoreProvider.getStore().putBoolean(key, true);
        return true;
    }
}
