/*
 * Parcelable bean for one help category, holding a type, an icon string and a list of
 * HelpQuestionInfoBean. writeToParcel writes type, icon and the list in that order, and the Parcel
 * constructor reads them back in the same order. A change to one side must be matched on the
 * other.
 */
package com.zendator.galnoto.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.ArrayList;

public class HelpInfoBean implements NotProguard, Parcelable {
    public static final Parcelable.Creator<HelpInfoBean> CREATOR = new Parcelable.Creator<HelpInfoBean>() {
        @Override
        public HelpInfoBean createFromParcel(Parcel parcel) {
            return new HelpInfoBean(parcel);
        }

        @Override
        public HelpInfoBean[] newArray(int size) {
            return new HelpInfoBean[size];
        }
    };
    private String icon;
    private ArrayList<HelpQuestionInfoBean> question;
    private String type;

    public HelpInfoBean() {
    }

    protected HelpInfoBean(Parcel parcel) {
        this.type = parcel.readString();
        this.icon = parcel.readString();
        // Builds each list item with HelpQuestionInfoBean.CREATOR. A null list written by
        // writeTypedList reads back as null.
        this.question = parcel.createTypedArrayList(HelpQuestionInfoBean.CREATOR);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return this.icon;
    }

    public ArrayList<HelpQuestionInfoBean> getQuestion() {
        return this.question;
    }

    public String getType() {
        return this.type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setQuestion(ArrayList<HelpQuestionInfoBean> question) {
        this.question = question;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.icon);
        parcel.writeTypedList(this.question);
    }
}
