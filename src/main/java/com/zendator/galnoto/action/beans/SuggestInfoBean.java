/*
 * Describes one suggested user: id, nickname, profile, question answers, comments, several match
 * flags, a hide flag and post cover strings. It is Parcelable so it can travel between Android
 * components, and ExploreInfoBean and ActionHistoryInfoBean extend it. writeToParcel and the
 * Parcel constructor must keep one field order, and a subclass such as ExploreInfoBean appends its
 * own data after it. The remaining methods derive display text, an avatar, company text and school
 * text from the name and profile.
 */
package com.zendator.galnoto.action.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendator.library.Utils.proguard.NotProguard;
import com.zendator.galnoto.tools.ProfileUtils;
import com.zendator.shared.data.user.ProfileBean;
import com.zendator.shared.data.user.UserCommentBean;

import app.util.CollectionUtils;

import java.util.List;

/**
 * 推荐用户信息
 */

public class SuggestInfoBean implements Parcelable, NotProguard {
    private String uid;
    private String name; //昵称
    private ProfileBean profile;
    private List<UserQuestBean> quest;
    private List<UserCommentBean> comment;
    private boolean superMatch;
    private boolean vipMatch;
    private boolean admireMatch;
    private boolean isHide;  //无动态时是否隐藏
    private List<String> postCovers;


    public SuggestInfoBean() {
    }

    /**
     * Reads in writeToParcel's order, which differs from declaration order: uid, name, the three
     * match flags, profile, quest, comment, isHide, then postCovers. Any added field must go in
     * the same slot on both sides, before the data that subclasses append.
     */
    protected SuggestInfoBean(Parcel in) {
        uid = in.readString();
        name = in.readString();
        // Booleans travel as bytes; any nonzero byte reads back as true.
        superMatch = in.readByte() != 0;
        vipMatch = in.readByte() != 0;
        admireMatch = in.readByte() != 0;
        profile = in.readParcelable(ProfileBean.class.getClassLoader());
        // A list written as null comes back as null, not as an empty list.
        quest = in.createTypedArrayList(UserQuestBean.CREATOR);
        comment = in.createTypedArrayList(UserCommentBean.CREATOR);
        isHide = in.readByte() != 0;
        postCovers = in.createStringArrayList();
    }

    public static final Creator<SuggestInfoBean> CREATOR = new Creator<SuggestInfoBean>() {
        @Override
        public SuggestInfoBean createFromParcel(Parcel in) {
            return new SuggestInfoBean(in);
        }

        @Override
        public SuggestInfoBean[] newArray(int size) {
            return new SuggestInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeByte((byte) (superMatch ? 1 : 0));
        parcel.writeByte((byte) (vipMatch ? 1 : 0));
        parcel.writeByte((byte) (admireMatch ? 1 : 0));
        // writeParcelable records the class name with the data, so a null profile reads back as
        // null.
        parcel.writeParcelable(profile, i);
        parcel.writeTypedList(quest);
        parcel.writeTypedList(comment);
        parcel.writeByte((byte) (isHide ? 1 : 0));
        parcel.writeStringList(postCovers);
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public List<UserQuestBean> getQuest() {
        return quest;
    }

    public void setQuest(List<UserQuestBean> quest) {
        this.quest = quest;
    }

    public List<UserCommentBean> getComment() {
        return comment;
    }

    public void setComment(List<UserCommentBean> comment) {
        this.comment = comment;
    }

    public boolean isSuperMatch() {
        return superMatch;
    }

    public void setSuperMatch(boolean superMatch) {
        this.superMatch = superMatch;
    }

    public boolean isVipMatch() {
        return vipMatch;
    }

    public void setVipMatch(boolean vipMatch) {
        this.vipMatch = vipMatch;
    }

    public boolean isAdmireMatch() {
        return admireMatch;
    }

    public void setAdmireMatch(boolean admireMatch) {
        this.admireMatch = admireMatch;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public List<String> getPostCovers() {
        return postCovers;
    }

    public void setPostCovers(List<String> postCovers) {
        this.postCovers = postCovers;
    }

    /**
     * An ActionHistoryInfoBean returns its own avatar field, which may be null; any other bean
     * returns the first profile photo, or "" when there is no profile or the photo list is empty.
     */
    public String getSuggestAvatar() {
        if (this instanceof ActionHistoryInfoBean) {
            return ((ActionHistoryInfoBean) this).getAvatar();
        } else {
            if (profile != null && !CollectionUtils.isEmpty(profile.getPhoto())) {
                return profile.getPhoto().get(0);
            }
        }
        return "";
    }

    /**
     * Appends the name, a space only if a name was added, and the age only when above 0: "Ann"
     * with 25 gives "Ann 25", no name with 25 gives "25", and "Ann" with 0 gives "Ann ".
     */
    public String nameAgeText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
        }
        if (!TextUtils.isEmpty(builder)) {
            builder.append(" ");
        }
        if (profile != null && profile.getAge() > 0) {
            builder.append(profile.getAge());
        }
        return builder.toString();
    }

    /**
     * Null with no profile; otherwise ProfileUtils builds the text from the profile.
     */
    public String getCompanyText() {
        ProfileBean profileBean = getProfile();
        if (profileBean == null) {
            return null;
        }
        return ProfileUtils.INSTANCE.getCompanyText(profileBean);
    }

    /**
     * Null with no profile; otherwise the profile's education value as it is.
     */
    public String getSchoolText() {
        ProfileBean profileBean = getProfile();
        if (profileBean == null) {
            return null;
        }

        return profileBean.getEducation();
    }
}
