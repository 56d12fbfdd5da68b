/*
 * A chat-session entry that extends the slim message type with session state: an id, two like
 * counters, star, unread and reminder flags, an update time, a progress value and a down counter.
 * It moves between components as a Parcelable. writeToParcel writes the parent's fields first and
 * then its own, and the Parcel constructor reads them back in exactly that order, so any new field
 * must be written and read at the same position in both.
 */
package com.zendator.galnoto.message.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.library.Utils.proguard.NotProguard;
import com.zendator.galnoto.im.beans.message.ShsSlimMessage;

public class MessageSessionBean extends ShsSlimMessage implements Parcelable, NotProguard {
    private String sid;
    private int uLike;
    private int tLike;
    private boolean star;
    private boolean unread;
    private boolean hasRemind;
    private long updateAt;
    /**
     * Starts at -1 for beans built with the no-arg constructor; a parceled copy instead takes
     * whatever value was written.
     */
    private int progress = -1;
    private int down;

    public static final int LIKE = 1;
    public static final int SUPER = 2;
    public static final int SILENTLY_SUPER = 3;

    public MessageSessionBean() {
    }

    /**
     * Reads the parent part first through super(in), then each field in the sequence writeToParcel
     * used; booleans come back from single bytes, where any non-zero byte means true.
     */
    protected MessageSessionBean(Parcel in) {
        super(in);
        sid = in.readString();
        uLike = in.readInt();
        tLike = in.readInt();
        star = in.readByte() != 0;
        unread = in.readByte() != 0;
        hasRemind = in.readByte() != 0;
        updateAt = in.readLong();
        progress = in.readInt();
        down = in.readInt();
    }

    /**
     * The platform uses this to rebuild beans from a Parcel; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<MessageSessionBean> CREATOR = new Creator<MessageSessionBean>() {
        @Override
        public MessageSessionBean createFromParcel(Parcel in) {
            return new MessageSessionBean(in);
        }

        @Override
        public MessageSessionBean[] newArray(int size) {
            return new MessageSessionBean[size];
        }
    };

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getuLike() {
        return uLike;
    }

    public void setuLike(int uLike) {
        this.uLike = uLike;
    }

    public int gettLike() {
        return tLike;
    }

    public void settLike(int tLike) {
        this.tLike = tLike;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isHasRemind() {
        return hasRemind;
    }

    public void setHasRemind(boolean hasRemind) {
        this.hasRemind = hasRemind;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    /**
     * Copies the sender, text, time and type from another message onto this bean and leaves the
     * session fields untouched; a null argument throws NullPointerException at the first getter.
     */
    public void setSlimMessage(ShsSlimMessage message) {
        setFrom(message.getFrom());
        setText(message.getText());
        setTime(message.getTime());
        setType(message.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sid);
        dest.writeInt(uLike);
        dest.writeInt(tLike);
        // Each boolean is stored as one byte, 1 or 0, which the != 0 test in the reading
        // constructor turns back into a boolean.
        dest.writeByte((byte) (star ? 1 : 0));
        dest.writeByte((byte) (unread ? 1 : 0));
        dest.writeByte((byte) (hasRemind ? 1 : 0));
        dest.writeLong(updateAt);
        dest.writeInt(progress);
        dest.writeInt(down);
    }
}
