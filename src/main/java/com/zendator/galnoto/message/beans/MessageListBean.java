/*
 * Holds a timeline value and a list of MessageContent entries, each pairing a user bean with a
 * session bean. A MessageContent can be written to a Parcel and rebuilt from one, and its natural
 * order puts the latest session time first.
 */
package com.zendator.galnoto.message.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.library.Utils.proguard.NotProguard;

import java.util.List;

public class MessageListBean implements NotProguard {
	private long timeLine;
	private List<MessageContent> content;

	public long getTimeLine() {
		return timeLine;
	}

	public void setTimeLine(long timeLine) {
		this.timeLine = timeLine;
	}

	public List<MessageContent> getContent() {
		return content;
	}

	public void setContent(List<MessageContent> content) {
		this.content = content;
	}

	public static class MessageContent implements Parcelable, NotProguard, Comparable<MessageContent> {
		private MessageUserBean user;
		private MessageSessionBean session;

		public MessageUserBean getUser() {
			return user;
		}

		public void setUser(MessageUserBean user) {
			this.user = user;
		}

		public MessageSessionBean getSession() {
			return session;
		}

		public void setSession(MessageSessionBean session) {
			this.session = session;
		}

		public MessageContent() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order, user and then session, must match the read order in the Parcel
			// constructor, or the fields come back swapped or unreadable.
			dest.writeParcelable(this.user, flags);
			dest.writeParcelable(this.session, flags);
		}

		protected MessageContent(Parcel in) {
			// Each bean is read with its own class's loader so that its Parcelable creator can be
			// found.
			this.user = in.readParcelable(MessageUserBean.class.getClassLoader());
			this.session = in.readParcelable(MessageSessionBean.class.getClassLoader());
		}

		public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
			@Override
			public MessageContent createFromParcel(Parcel source) {
				return new MessageContent(source);
			}

			@Override
			public MessageContent[] newArray(int size) {
				return new MessageContent[size];
			}
		};

		@Override
		public int compareTo(MessageContent another) {
			// Both items need a non-null session, or this line throws NullPointerException.
			// Sorting sessions timed 100, 300 and 200 gives 300, 200, 100.
			long thisTimeStamp = this.getSession().getTime();
			long anotherTimeStamp = another.getSession().getTime();
			if (anotherTimeStamp < thisTimeStamp) {
				return -1; //如果 thisTimeStamp > anotherTimeStamp，应该将 this 排到前面，返回 -1
			}
			else if (anotherTimeStamp == thisTimeStamp) {
				return 0;
			}
			else {
				return 1; //如果 thisTimeStamp < anotherTimeStamp，应该将 this 排到后面，返回 1
			}
		}
	}
}
