/*
 * Receives push callbacks through a MiPushMessageReceiver subclass. Every callback except a
 * notification click has an empty body, and a click only writes one info log line.
 */
package com.zendator.galnoto.im.netease;

import android.content.Context;

import com.zendator.library.log.Logger;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class NimPushReceiver extends MiPushMessageReceiver {
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {

	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {

	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
		// Nothing beyond this log line reacts to the click here.
		Logger.info("sim_notification", "mi push notification click");
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {

	}
}
