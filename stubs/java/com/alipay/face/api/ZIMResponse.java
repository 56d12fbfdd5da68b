/* Stand-in for the face verification SDK (com.alipay.face), which the registry does not serve. The
 * camera and liveness service are not rebuilt: every verification answers that it could not be done,
 * unless a test has set the answer. */
package com.alipay.face.api;

public class ZIMResponse {
    public final int code;
    public final String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
