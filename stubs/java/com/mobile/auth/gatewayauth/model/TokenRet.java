/* Stand-in for the carrier one-key login SDK (com.mobile.auth), which the registry does not serve. The
 * sign-in service is not rebuilt: it refuses every request, unless a test has set a carrier token. */
package com.mobile.auth.gatewayauth.model;

/** The JSON answer of a token request: a result code, its message and, on success, the token. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
