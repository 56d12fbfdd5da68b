/*
 * A suggested user that also carries a judge value, one of the JUDGE_ constants, kept through
 * parceling. writeToParcel lets SuggestInfoBean write its fields first and then appends judge, and
 * the Parcel constructor reads in that same order, so the int is the last value in the parcel.
 */
package com.zendator.galnoto.action.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.library.Utils.CollectionUtils;
import com.zendator.galnoto.user.beans.ProfileBean;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 探索
 */

public class ExploreInfoBean extends SuggestInfoBean implements Parcelable {

    public static final int JUDGE_NONE = -1;
    public static final int JUDGE_PASS = 0;
    public static final int JUDGE_LIKE = 1;
    public static final int JUDGE_SUPER = 2; //不隐藏
    public static final int JUDGE_QUIET_SUPER = 3;  //隐藏

    /**
     * Starts at JUDGE_NONE (-1), so an unjudged bean is told apart from JUDGE_PASS (0).
     */
    private int judge = JUDGE_NONE;

    public ExploreInfoBean() {
    }


    protected ExploreInfoBean(Parcel in) {
        super(in);
        judge = in.readInt();
    }

    /**
     * Shadows the parent CREATOR so unparceling through this class yields an ExploreInfoBean with
     * its judge value.
     */
    public static final Creator<ExploreInfoBean> CREATOR = new Creator<ExploreInfoBean>() {
        @Override
        public ExploreInfoBean createFromParcel(Parcel in) {
            return new ExploreInfoBean(in);
        }

        @Override
        public ExploreInfoBean[] newArray(int size) {
            return new ExploreInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(judge);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    /**
     * First profile photo, or null when there is no profile or the photo list is empty.
     */
    @Nullable
    public String getAvatar() {
        ProfileBean bean = getProfile();
        if (bean != null) {
            List<String> photos = bean.getPhoto();
            if (!CollectionUtils.isEmpty(photos)) return photos.get(0);
        }
        return null;
    }
}
