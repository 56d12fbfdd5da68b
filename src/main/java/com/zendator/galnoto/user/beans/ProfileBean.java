/*
 * Describes a user's profile, turns it into display strings and passes it between Android
 * components as a Parcelable. getCompanyText, getSchoolText and homeTownText return null when
 * there is nothing to show, while getAvatarUrl returns an empty string. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order. The gender constants
 * sit beside a gender field that accepts any int.
 */
package com.zendator.galnoto.user.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendator.library.Utils.CollectionUtils;
import com.zendator.library.Utils.proguard.NotProguard;
import com.zendator.galnoto.tools.ConstellationUtils;

import java.util.List;

public class ProfileBean implements Parcelable, NotProguard {
    /**
     * Gender codes. genderText tells apart only FEMALE, and this class does not use ALL or UNKNOW
     * elsewhere.
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    public static final int ALL = 2;

    public static final int UNKNOW = 10;

    private List<String> region;//家乡

    private List<String> education;//学校

    private List<String> photo;//照片 ：第一张为默认头像

    private List<String> answer;//问答

    private int gender;

    private String constellation;//星座
    /**
     * Numeric constellation code, used by getConstellation only when the constellation text is
     * empty.
     */
    private int constell;

    private int age;//年龄

    private String position;//职位

    private String employer;//公司

    private int height;//身高

    private String occupation;//行业

    private int aim;

    public List<String> getRegion() {
        return region;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    public List<String> getEducation() {
        return education;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String genderText() {
        // Any value other than FEMALE, including MALE, ALL and UNKNOW, yields the male pronoun.
        return gender == FEMALE ? "她" : "他";
    }

    public String getConstellation() {
        // TextUtils.isEmpty covers both null and "", so either one falls back to the name
        // ConstellationUtils gives for constell.
        if (TextUtils.isEmpty(constellation)) {
            return ConstellationUtils.getConstellationName(constell);
        }
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getConstell() {
        return constell;
    }

    public void setConstell(int constell) {
        this.constell = constell;
    }

    public int getAim() {
        return aim;
    }

    public void setAim(int aim) {
        this.aim = aim;
    }

    public String getCompanyText() {

        // Employer "A" with occupation "B" gives "A · B". If only one of them is set, that one is
        // returned alone; if neither is set, the result is null.
        if (!TextUtils.isEmpty(employer) && !TextUtils.isEmpty(occupation)) {
            StringBuilder builder = new StringBuilder();
            builder.append(employer).append(" · ").append(occupation);
            return builder.toString();
        } else if (!TextUtils.isEmpty(employer)) {
            return employer;
        } else if (!TextUtils.isEmpty(occupation)) {
            return occupation;
        }
        return null;
    }

    public String getSchoolText() {
        // Only the first education entry is shown. A null or empty list gives null.
        if (CollectionUtils.isEmpty(education))
            return null;
        return education.get(0);
    }

    public String getAvatarUrl() {
        // Returns "" rather than null when there are no photos, so callers get a non-null string.
        if (CollectionUtils.isEmpty(photo)) {
            return "";
        } else {
            return photo.get(0);
        }
    }

    public String homeTownText() {
        if (CollectionUtils.isEmpty(region))
            return null;
        // Joins every region part with a single space, so a two-part list becomes "part1 part2".
        return CollectionUtils.join(region, " ");
    }

    public ProfileBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match ProfileBean(Parcel) exactly. constell and aim are written
        // last, after occupation, not next to constellation. A null list is written in a way that
        // createStringArrayList reads back as null.
        dest.writeStringList(this.region);
        dest.writeStringList(this.education);
        dest.writeStringList(this.photo);
        dest.writeStringList(this.answer);
        dest.writeInt(this.gender);
        dest.writeString(this.constellation);
        dest.writeInt(this.age);
        dest.writeString(this.position);
        dest.writeString(this.employer);
        dest.writeInt(this.height);
        dest.writeString(this.occupation);
        dest.writeInt(this.constell);
        dest.writeInt(this.aim);
    }

    /**
     * Reads the fields in writeToParcel's order; non-null lists come back as ArrayList instances.
     */
    protected ProfileBean(Parcel in) {
        this.region = in.createStringArrayList();
        this.education = in.createStringArrayList();
        this.photo = in.createStringArrayList();
        this.answer = in.createStringArrayList();
        this.gender = in.readInt();
        this.constellation = in.readString();
        this.age = in.readInt();
        this.position = in.readString();
        this.employer = in.readString();
        this.height = in.readInt();
        this.occupation = in.readString();
        this.constell = in.readInt();
        this.aim = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {
        @Override
        public ProfileBean createFromParcel(Parcel source) {
            return new ProfileBean(source);
        }

        @Override
        public ProfileBean[] newArray(int size) {
            return new ProfileBean[size];
        }
    };
}
