/*
 * Mutable holder for a sound's URL, file name and duration, all held as nullable references that
 * start as null. The two-argument constructor fills the URL and duration, and the file name can be
 * set afterwards through its setter. The getters return exactly what was last stored, with no
 * checks or conversion.
 */
package com.zendator.galnoto.user.sound;

import com.zendator.shared.data.proguard.NotProguard;

public final class UploadSoundBean implements NotProguard {
    private Integer duration;
    private String fileName;
    private String fileUrl;

    public UploadSoundBean() {
    }

    /**
     * Chains to the empty constructor, so the file name stays null until it is set.
     */
    public UploadSoundBean(String fileUrl, Integer duration) {
        this();
        this.fileUrl = fileUrl;
        this.duration = duration;
    }

    public final Integer getDuration() {
        return duration;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFileUrl() {
        return fileUrl;
    }

    public final void setDuration(Integer duration) {
        this.duration = duration;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }


}
