/*
 * Common response envelope with a success flag, error text, an optional error code and payload
 * text, filled from JSON by NetworkResponseParser. shouldRefreshToken reads only the flag and the
 * code to decide whether a token renewal is needed.
 */
package com.zendator.core.network.internal;

import com.zendator.shared.data.proguard.NotProguard;

public final class NetworkBaseResponse implements NotProguard {
    private String err;
    private Integer errCode;
    private boolean success;
    private String text;

    public final String getErr() {
        return this.err;
    }

    public final Integer getErrCode() {
        return this.errCode;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getText() {
        return this.text;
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

    public final boolean shouldRefreshToken() {
        // A successful response never asks for a refresh, whatever errCode holds.
        if (this.success) {
            return false;
        }
        // Error codes 904 and 906 call for a token refresh.
        Integer code = this.errCode;
        // A null code gives false; for example, success false with errCode 905 also gives false.
        return code != null && (code.intValue() == 904 || code.intValue() == 906);
    }
}
