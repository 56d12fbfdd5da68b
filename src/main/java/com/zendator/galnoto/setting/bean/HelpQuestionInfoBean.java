/*
 * Parcelable bean for one help question: a title and its list of QuestionContentBean entries.
 * writeToParcel writes title then content, and the Parcel constructor reads them in that order.
 * HelpQuestionsActivity passes getContent as "help_content" and getTitle as "key_title" when it
 * opens the content page.
 */
package com.zendator.galnoto.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.ArrayList;

public class HelpQuestionInfoBean implements NotProguard, Parcelable {
    public static final Parcelable.Creator<HelpQuestionInfoBean> CREATOR = new Parcelable.Creator<HelpQuestionInfoBean>() {
        @Override
        public HelpQuestionInfoBean createFromParcel(Parcel parcel) {
            return new HelpQuestionInfoBean(parcel);
        }

        @Override
        public HelpQuestionInfoBean[] newArray(int size) {
            return new HelpQuestionInfoBean[size];
        }
    };
    private ArrayList<QuestionContentBean> content;
    private String title;

    public HelpQuestionInfoBean() {
    }

    protected HelpQuestionInfoBean(Parcel parcel) {
        this.title = parcel.readString();
        // Builds each entry with QuestionContentBean.CREATOR. A null list written by
        // writeTypedList reads back as null, which HelpQaContentActivity does not handle.
        this.content = parcel.createTypedArrayList(QuestionContentBean.CREATOR);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<QuestionContentBean> getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(ArrayList<QuestionContentBean> content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeTypedList(this.content);
    }
}
