/*
 * Mutable bean holding a user's soul test answers: liked traits, preferred way, dependence type,
 * ideals and conflict handling, plus the int arrays distribution and mbti. Instances are built
 * empty and filled through setters, or rebuilt from a Parcel. writeToParcel flattens the seven
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.zendator.galnoto.user.privatra.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * @ClassName PrivaTraBean
 * @Description 灵魂测试
 */
public class PrivaTraBean implements NotProguard , Parcelable {

    private String preferChara;//喜欢什么特质
    private int[] distribution;
    private String preferWay;//喜欢的方式
    private String relyType;//喜欢提供的依赖类型
    private String[] ideal;//理想
    private String conflictDeal;//解决冲突的方式
    private int[] mbti;

    /**
     * Every field stays null until the matching setter runs, so each getter can return null.
     */
    public PrivaTraBean() {
    }

    public String getConflictDeal() {
        return conflictDeal;
    }

    public int[] getDistribution() {
        return distribution;
    }

    public String[] getIdeal() {
        return ideal;
    }

    public int[] getMbti() {
        return mbti;
    }

    public String getPreferChara() {
        return preferChara;
    }

    public String getPreferWay() {
        return preferWay;
    }

    public String getRelyType() {
        return relyType;
    }


    public void setConflictDeal(String conflictDeal) {
        this.conflictDeal = conflictDeal;
    }

    public void setDistribution(int[] distribution) {
        this.distribution = distribution;
    }

    public void setIdeal(String[] ideal) {
        this.ideal = ideal;
    }

    public void setMbti(int[] mbti) {
        this.mbti = mbti;
    }

    public void setPreferChara(String preferChara) {
        this.preferChara = preferChara;
    }

    public void setPreferWay(String preferWay) {
        this.preferWay = preferWay;
    }

    public void setRelyType(String relyType) {
        this.relyType = relyType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order must match the read order in PrivaTraBean(Parcel) exactly. Adding, removing
     * or reordering a field on one side only corrupts every later field. A null array is written
     * as length -1 and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.preferChara);
        dest.writeIntArray(this.distribution);
        dest.writeString(this.preferWay);
        dest.writeString(this.relyType);
        dest.writeStringArray(this.ideal);
        dest.writeString(this.conflictDeal);
        dest.writeIntArray(this.mbti);
    }

    /**
     * Being protected, it is reached from outside only through CREATOR. It consumes exactly the
     * seven values writeToParcel wrote, so the Parcel's read position ends just after them.
     */
    protected PrivaTraBean(Parcel in) {
        this.preferChara = in.readString();
        this.distribution = in.createIntArray();
        this.preferWay = in.readString();
        this.relyType = in.readString();
        this.ideal = in.createStringArray();
        this.conflictDeal = in.readString();
        this.mbti = in.createIntArray();
    }

    /**
     * Android unmarshalling finds this public static field by the name CREATOR, and without it the
     * bean could not be read from a Parcel or Bundle.
     */
    public static final Parcelable.Creator<PrivaTraBean> CREATOR = new Parcelable.Creator<PrivaTraBean>() {
        @Override
        public PrivaTraBean createFromParcel(Parcel source) {
            return new PrivaTraBean(source);
        }

        @Override
        public PrivaTraBean[] newArray(int size) {
            return new PrivaTraBean[size];
        }
    };
}
