/*
 * Holds one question and its answer, keyed by qid, as a Parcelable; SuggestInfoBean rebuilds its
 * quest list with this CREATOR.
 */
package com.zendator.galnoto.action.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.library.Utils.proguard.NotProguard;

/**
 * 用户问题答案
 */

public class UserQuestBean implements Parcelable, NotProguard {
    private String qid;
    private String question;
    private String answer;

    /**
     * The no-argument constructor leaves all three strings null.
     */
    public UserQuestBean() {
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Reads qid, question and answer in the order writeToParcel writes them; both sides must
     * change together, or values shift into the wrong fields.
     */
    protected UserQuestBean(Parcel in) {
        qid = in.readString();
        question = in.readString();
        answer = in.readString();
    }

    public static final Creator<UserQuestBean> CREATOR = new Creator<UserQuestBean>() {
        @Override
        public UserQuestBean createFromParcel(Parcel in) {
            return new UserQuestBean(in);
        }

        @Override
        public UserQuestBean[] newArray(int size) {
            return new UserQuestBean[size];
        }
    };

    /**
     * 0 means no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(qid);
        parcel.writeString(question);
        parcel.writeString(answer);
    }
}
