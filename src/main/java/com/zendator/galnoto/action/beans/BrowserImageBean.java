/*
 * Carries a full image string and a thumbnail string between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor must handle the two strings in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.zendator.galnoto.action.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowserImageBean implements Parcelable {
    public String imageUrl;
    public String thumbnailUrl;

    public BrowserImageBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // imageUrl goes first and thumbnailUrl second; swapping the order on one side alone would
        // swap the two values on read.
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.thumbnailUrl);
    }

    protected BrowserImageBean(Parcel parcel) {
        this.imageUrl = parcel.readString();
        this.thumbnailUrl = parcel.readString();
    }

    public static final Parcelable.Creator<BrowserImageBean> CREATOR = new Parcelable.Creator<BrowserImageBean>() {
        @Override
        public BrowserImageBean[] newArray(int size) {
            return new BrowserImageBean[size];
        }

        @Override
        public BrowserImageBean createFromParcel(Parcel in) {
            return new BrowserImageBean(in);
        }
    };
}
