/* Stand-in for the face verification SDK (com.alipay.face), which the registry does not serve. The
 * camera and liveness service are not rebuilt: every verification answers that it could not be done,
 * unless a test has set the answer. */
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    /** The code of a verification that the device could not carry out. */
    static final int CODE_NOT_SUPPORTED = 2006;
    private static ZIMResponse testAnswer;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    /** What the verification server is told of this device, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject().put("appName", context.getPackageName()).put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: the answer that every verification gives from now on; null refuses again. */
    public static synchronized void setTestAnswer(ZIMResponse answer) {
        testAnswer = answer;
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        ZIMResponse answer;
        synchronized (ZIMFacade.class) {
            answer = testAnswer;
        }
        callback.response(answer != null ? answer : new ZIMResponse(CODE_NOT_SUPPORTED, "no liveness check on this device"));
    }
}
