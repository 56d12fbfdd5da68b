/*
 * Holds a success flag, the strings err and text, and a nullable errCode. tokenRefresh derives one
 * result from these: a failure whose code is one of two specific values.
 */
package com.zendator.galnoto.base;

import java.util.Objects;

import com.zendator.shared.data.proguard.NotProguard;

public final class BaseBean implements NotProguard {

    public static final int $stable = 8;

    private boolean success;

    private String err;

    /**
     * Boxed Integer, so the code can be absent (null) as well as hold a value.
     */
    private Integer errCode;

    private String text;

    /**
     * 是否token过期了
     * @return true表示token过期了需要刷新
     */
    public final boolean tokenRefresh() {

        // Objects.equals compares the boxed code with the literal, so a null errCode yields false
        // instead of throwing. For example, success=false with errCode=906 gives true, while
        // success=true gives false for any code.
        return !success && (Objects.equals(errCode, 904) || Objects.equals(errCode, 906));
    }

    public final String getErr() {
        return err;
    }

    public final Integer getErrCode() {
        return errCode;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final String getText() {
        return text;
    }

    public final void setErr(String err) {
        this.err = err;
    }

    public final void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
