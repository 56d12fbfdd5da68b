/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk;

/** The online status of the IM account on this device. */
public enum StatusCode {
    UNLOGIN,
    LOGINED,
    KICKOUT
}
