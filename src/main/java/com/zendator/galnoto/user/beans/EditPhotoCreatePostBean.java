/*
 * Carries the settings of a photo post being created: a category, title, visibility flag, text
 * content, page type, image count and local image file name. It passes them between Android
 * components as a Parcelable. Callers fill it through the setters, writeToParcel flattens the
 * fields, and CREATOR rebuilds an instance through the Parcel constructor, so both sides must list
 * the fields in the same order.
 */
package com.zendator.galnoto.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EditPhotoCreatePostBean implements Parcelable {

    /**
     * No setter exists for category, so it keeps this default unless a parcel supplies another
     * value.
     */
    private String category = "日常";

    private String title = null;

    private boolean visible = true;

    private String content = null;

    /**
     * pageType and imageCount have setters but no getters here, so they leave the object only
     * through the parcel.
     */
    private int pageType;


    private int imageCount;

    // The photo's local file, which the post's upload reads.
    private String imageFileName = null;

    public EditPhotoCreatePostBean(){

    }


    /**
     * Reads in exactly the order writeToParcel writes: category, title, pageType, imageCount,
     * visible, content, imageFileName. If one side changes and the other does not, every later field is shifted.
     */
    protected EditPhotoCreatePostBean(Parcel in) {
        category = in.readString();
        title = in.readString();
        pageType = in.readInt();
        imageCount = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes for
        // visible.
        visible = in.readByte() != 0;
        content = in.readString();
        imageFileName = in.readString();
    }




    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<EditPhotoCreatePostBean> CREATOR = new Creator<EditPhotoCreatePostBean>() {
        @Override
        public EditPhotoCreatePostBean createFromParcel(Parcel in) {
            return new EditPhotoCreatePostBean(in);
        }

        @Override
        public EditPhotoCreatePostBean[] newArray(int size) {
            return new EditPhotoCreatePostBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getContent() {
        return content;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(title);
        dest.writeInt(pageType);
        dest.writeInt(imageCount);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(content);
        dest.writeString(imageFileName);
    }
}
