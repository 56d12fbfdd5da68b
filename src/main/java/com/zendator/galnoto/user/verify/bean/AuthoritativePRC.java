package com.zendator.galnoto.user.verify.bean;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * The mainland verification code of an education record; null until set.
 */
public final class AuthoritativePRC implements NotProguard {
    private String code;

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
