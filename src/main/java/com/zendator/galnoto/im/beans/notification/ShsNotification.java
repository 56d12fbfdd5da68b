/*
 * Plain holder for a notification's type, time, title, subtitle and content, written through
 * public fields; three of them can also be read through getters.
 */
package com.zendator.galnoto.im.beans.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ShsNotification {
	public int type;
	public long timestamp;
	public String title;
	public String subtitle;
	public String content;

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	/**
	 * This annotation has source retention and no members, so nothing of it remains at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface NotificationType {
	}
}
