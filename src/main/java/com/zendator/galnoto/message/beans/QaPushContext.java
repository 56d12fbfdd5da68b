/*
 * Carries a question-and-answer chat's session id, peer uid, entry point and push-related state
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order: two strings, the source's enum name, then allowPush371 and progress as
 * nullable boxed values with hasResponse as an int between them. All fields are final, so an
 * instance cannot change once built.
 */
package com.zendator.galnoto.message.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a question-and-answer chat was opened from, with the session state that decides whether
 * its messages are pushed: the server's allowPush371 flag, whether the other side responded and
 * the review progress (null when unknown).
 */
public class QaPushContext implements Parcelable {

    public enum Source {
        POST,
        LEGACY_MATCH_HELLO
    }

    private final String sid;
    private final String uid;
    private final Source source;
    private final Boolean allowPush371;
    private final boolean hasResponse;
    private final Integer progress;

    public QaPushContext(String sid, String uid, Source source, Boolean allowPush371, boolean hasResponse, Integer progress) {
        this.sid = sid;
        this.uid = uid;
        this.source = source;
        this.allowPush371 = allowPush371;
        this.hasResponse = hasResponse;
        this.progress = progress;
    }

    protected QaPushContext(Parcel in) {
        sid = in.readString();
        uid = in.readString();
        String sourceName = in.readString();
        // A null name stands for a null source, while a name that matches no Source constant makes
        // valueOf throw IllegalArgumentException.
        source = sourceName == null ? null : Source.valueOf(sourceName);
        // readValue and writeValue keep null apart from false, which a plain boolean could not do;
        // progress uses the same pair so that an unknown null survives.
        allowPush371 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasResponse = in.readInt() == 1;
        progress = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<QaPushContext> CREATOR = new Creator<QaPushContext>() {
        @Override
        public QaPushContext createFromParcel(Parcel in) {
            return new QaPushContext(in);
        }

        @Override
        public QaPushContext[] newArray(int size) {
            return new QaPushContext[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(uid);
        dest.writeString(source == null ? null : source.name());
        dest.writeValue(allowPush371);
        // hasResponse is a primitive, so it travels as 1 or 0, and on reading any value other than
        // 1 becomes false.
        dest.writeInt(hasResponse ? 1 : 0);
        dest.writeValue(progress);
    }

    public final String getSid() {
        return sid;
    }

    public final String getUid() {
        return uid;
    }

    public final Source getSource() {
        return source;
    }

    public final Boolean getAllowPush371() {
        return allowPush371;
    }

    public final boolean getHasResponse() {
        return hasResponse;
    }

    public final Integer getProgress() {
        return progress;
    }
}
