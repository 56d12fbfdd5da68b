/*
 * Mutable holder for an education level, a single path and a study type. All three are nullable
 * references that stay null until their setters run.
 */
package com.zendator.galnoto.user.verify.bean;

import com.zendator.shared.data.proguard.NotProguard;

public final class PhotoPRC implements NotProguard {
    /**
     * Integer wrappers rather than int, so an unset value reads as null instead of zero.
     */
    private Integer educationLevel;
    private String path;
    private Integer studyType;

    public final Integer getEducationLevel() {
        return educationLevel;
    }

    public final String getPath() {
        return path;
    }

    public final Integer getStudyType() {
        return studyType;
    }

    public final void setEducationLevel(Integer educationLevel) {
        this.educationLevel = educationLevel;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setStudyType(Integer studyType) {
        this.studyType = studyType;
    }

}
