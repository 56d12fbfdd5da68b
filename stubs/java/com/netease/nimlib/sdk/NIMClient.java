/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk;

public final class NIMClient {
    private NIMClient() {
    }

    /** The service of the given interface: MsgService, MsgServiceObserve, NosService, TeamService ... */
    public static <T> T getService(Class<T> service) {
        return service.cast(NimStandIn.INSTANCE.service(service));
    }
}
