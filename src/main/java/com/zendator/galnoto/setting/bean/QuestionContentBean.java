package com.zendator.galnoto.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * One row of a help answer page. type is "header", "link", "title" or plain content; link is the
 * page a link row opens; a gender of 0 or more shows the row only to users of that gender.
 * Parcel order is type, text, link, then gender.
 */
public class QuestionContentBean implements NotProguard, Parcelable {
    public static final Parcelable.Creator<QuestionContentBean> CREATOR = new Parcelable.Creator<QuestionContentBean>() {
        @Override
        public QuestionContentBean createFromParcel(Parcel parcel) {
            return new QuestionContentBean(parcel);
        }

        @Override
        public QuestionContentBean[] newArray(int size) {
            return new QuestionContentBean[size];
        }
    };
    private String type;
    private String text;
    private String link;
    private int gender = -1;

    public QuestionContentBean() {
    }

    protected QuestionContentBean(Parcel parcel) {
        this.type = parcel.readString();
        this.text = parcel.readString();
        this.link = parcel.readString();
        this.gender = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return this.type;
    }

    public String getText() {
        return this.text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return this.link;
    }

    public int getGender() {
        return this.gender;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.text);
        parcel.writeString(this.link);
        parcel.writeInt(this.gender);
    }
}
