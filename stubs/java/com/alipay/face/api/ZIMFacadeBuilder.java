/* Stand-in for the face verification SDK (com.alipay.face), which the registry does not serve. The
 * camera and liveness service are not rebuilt: every verification answers that it could not be done,
 * unless a test has set the answer. */
package com.alipay.face.api;

import android.content.Context;

public final class ZIMFacadeBuilder {
    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
