/*
 * Parcelable holder for seven preference fields, marked NotProguard. writeToParcel and the Parcel
 * constructor read and write the fields in one fixed sequence, and CREATOR rebuilds an object
 * through that constructor.
 */
package com.zendator.shared.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.shared.data.proguard.NotProguard;

public class PrivaTraBean implements NotProguard, Parcelable {
    private String preferChara;

    private int[] distribution;

    private String preferWay;

    private String relyType;

    private String[] ideal;///理想情侣标签

    private String conflictDeal;

    private int[] mbti;

    public PrivaTraBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: String, int[], String, String, String[],
     * String, int[]. Swapping any two reads shifts every later field. An array written as null
     * comes back as null from createIntArray or createStringArray.
     */
    protected PrivaTraBean(Parcel in) {
        preferChara = in.readString();
        distribution = in.createIntArray();
        preferWay = in.readString();
        relyType = in.readString();
        ideal = in.createStringArray();
        conflictDeal = in.readString();
        mbti = in.createIntArray();
    }

    /**
     * Parcelable requires a static CREATOR field. It rebuilds a bean from a Parcel and allocates
     * typed arrays of the requested size.
     */
    public static final Creator<PrivaTraBean> CREATOR = new Creator<PrivaTraBean>() {
        @Override
        public PrivaTraBean createFromParcel(Parcel in) {
            return new PrivaTraBean(in);
        }

        @Override
        public PrivaTraBean[] newArray(int size) {
            return new PrivaTraBean[size];
        }
    };

    public String getPreferChara() {
        return preferChara;
    }

    public void setPreferChara(String preferChara) {
        this.preferChara = preferChara;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's changes to its elements show up
     * in this bean. getMbti and getIdeal behave the same way.
     */
    public int[] getDistribution() {
        return distribution;
    }

    public int[] getMbti() {
        return mbti;
    }

    public String getPreferWay() {
        return preferWay;
    }

    public String getRelyType() {
        return relyType;
    }

    public String[] getIdeal() {
        return ideal;
    }

    public String getConflictDeal() {
        return conflictDeal;
    }

    public void setDistribution(int[] distribution) {
        this.distribution = distribution;
    }

    public void setPreferWay(String preferWay) {
        this.preferWay = preferWay;
    }

    public void setRelyType(String relyType) {
        this.relyType = relyType;
    }

    public void setIdeal(String[] ideal) {
        this.ideal = ideal;
    }

    public void setConflictDeal(String conflictDeal) {
        this.conflictDeal = conflictDeal;
    }

    public void setMbti(int[] mbti) {
        this.mbti = mbti;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields are file descriptors.
        return 0;
    }

    /**
     * The write order defines the parcel format, and the Parcel constructor must mirror it. A new
     * field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(preferChara);
        dest.writeIntArray(distribution);
        dest.writeString(preferWay);
        dest.writeString(relyType);
        dest.writeStringArray(ideal);
        dest.writeString(conflictDeal);
        dest.writeIntArray(mbti);
    }
}
