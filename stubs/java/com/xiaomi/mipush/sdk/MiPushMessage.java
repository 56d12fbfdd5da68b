/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which the registry does not serve. The push
 * service of the phone maker is not rebuilt: there is none on this device, so no id is handed out. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final Map<String, String> extra = new HashMap<>();

    /** The key-value pairs that the sender put beside the message. */
    public Map<String, String> getExtra() {
        return extra;
    }
}
