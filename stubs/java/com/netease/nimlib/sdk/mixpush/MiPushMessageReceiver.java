/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.mixpush;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/** The receiver of Xiaomi push messages that the IM stand-in hands on to the app. */
public class MiPushMessageReceiver extends PushMessageReceiver {
}
