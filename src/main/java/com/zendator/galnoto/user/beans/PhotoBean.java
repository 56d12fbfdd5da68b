/*
 * Keeps a photo's remote URL and its local path as two independent strings; either may be null,
 * and nothing here chooses between them.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.library.Utils.proguard.NotProguard;

public class PhotoBean implements NotProguard {
    private String photoUrl;
    private String localPhoto;

    public String getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(String localPhoto) {
        this.localPhoto = localPhoto;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
