/*
 * Carries a words image's text and settings between Android components as a Parcelable, writing
 * and reading one string and four ints in a fixed order.
 */
package com.zendator.galnoto.post.edit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a words string (its text) with start and end indices, and the mode and
 * style that the words image is drawn in.
 */
public class PostImageWordsBean implements Parcelable {

    private String words;
    private int endIndex = 0;
    private int startIndex = 0;
    private int mode = 0;
    private int style = 0;

    /**
     * Public no-argument constructor: the text starts null, and both indices, the mode and the
     * style start at 0.
     */
    public PostImageWordsBean() {
    }

    public String getText() {
        return words;
    }

    public void setText(String text) {
        this.words = text;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.words);
        // endIndex is written before startIndex, and the Parcel constructor reads them in the same
        // order; changing the order on only one side would swap the two values.
        dest.writeInt(this.endIndex);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.mode);
        dest.writeInt(this.style);
    }

    /**
     * Restores the fields from the layout produced by writeToParcel; a null text written there
     * reads back as null.
     */
    protected PostImageWordsBean(Parcel in) {
        this.words = in.readString();
        this.endIndex = in.readInt();
        this.startIndex = in.readInt();
        this.mode = in.readInt();
        this.style = in.readInt();
    }

    /**
     * Parcel and Bundle use this to recreate single instances or arrays of them.
     */
    public static final Creator<PostImageWordsBean> CREATOR = new Creator<PostImageWordsBean>() {
        @Override
        public PostImageWordsBean createFromParcel(Parcel source) {
            return new PostImageWordsBean(source);
        }

        @Override
        public PostImageWordsBean[] newArray(int size) {
            return new PostImageWordsBean[size];
        }
    };
}
