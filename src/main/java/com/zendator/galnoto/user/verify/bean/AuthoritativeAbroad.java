/*
 * Mutable two-field holder whose code and education level start as null. Each value changes only
 * through its own setter.
 */
package com.zendator.galnoto.user.verify.bean;

import com.zendator.shared.data.proguard.NotProguard;

public final class AuthoritativeAbroad implements NotProguard {
    private String code;
    private Integer educationLevel;

    public final String getCode() {
        return code;
    }

    public final Integer getEducationLevel() {
        return educationLevel;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setEducationLevel(Integer educationLevel) {
        this.educationLevel = educationLevel;
    }


}
