/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class RevokeMsgNotification implements Serializable {
    private final IMMessage message;
    private final int notificationType;

    public RevokeMsgNotification(IMMessage message, int notificationType) {
        this.message = message;
        this.notificationType = notificationType;
    }

    public IMMessage getMessage() {
        return message;
    }

    public int getNotificationType() {
        return notificationType;
    }
}
