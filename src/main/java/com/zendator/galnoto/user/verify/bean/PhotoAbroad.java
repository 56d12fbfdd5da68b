/*
 * Mutable holder for an education level and three string paths: two education photos and an
 * identity card. Every field starts as null, and each one changes only through its own setter. A
 * getter therefore returns null until its setter has run, so readers must handle a partly filled
 * object.
 */
package com.zendator.galnoto.user.verify.bean;

import com.zendator.shared.data.proguard.NotProguard;

public final class PhotoAbroad implements NotProguard {
    private Integer educationLevel;
    /**
     * The two photo paths are independent fields, so either one can be set while the other stays
     * null.
     */
    private String educationPhoto1Path;
    private String educationPhoto2Path;
    private String identityCardPath;

    public final Integer getEducationLevel() {
        return educationLevel;
    }

    public final String getEducationPhoto1Path() {
        return educationPhoto1Path;
    }

    public final String getEducationPhoto2Path() {
        return educationPhoto2Path;
    }

    public final String getIdentityCardPath() {
        return identityCardPath;
    }

    public final void setEducationLevel(Integer educationLevel) {
        this.educationLevel = educationLevel;
    }

    public final void setEducationPhoto1Path(String educationPhoto1Path) {
        this.educationPhoto1Path = educationPhoto1Path;
    }

    public final void setEducationPhoto2Path(String educationPhoto2Path) {
        this.educationPhoto2Path = educationPhoto2Path;
    }

    public final void setIdentityCardPath(String identityCardPath) {
        this.identityCardPath = identityCardPath;
    }


}
