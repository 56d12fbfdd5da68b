/*
 * Submits a verdict on a session's answers to the setanswer endpoint. Each submit method writes
 * the instance fields and then executes, and getParams turns them into the request: mode goes out
 * as isPass, with answers for mode 1 or an optional reason and images for mode 0. onResponse reads
 * a status only in mode 1 and posts it to the callback through getHandler.
 */
package app.agree.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import java.util.List;
import java.util.Map;

import app.util.CollectionUtils;

public class SetAnswerRequest extends RetryableRequest {

    private String sessionId;
    private int mode;
    private List answers;
    private String reason;
    private List images;

    public SetAnswerRequest(String tag) {
        super(tag);
    }

    private void deliverStatus(String status) {
        getCallback().onSuccess(status);
    }

    @Override
    protected void onResponse(String response) {
        // Stays empty unless mode is 1 and the JSON has a status; {"status":"ok"} in mode 1
        // delivers "ok", while malformed JSON or mode 0 delivers an empty string.
        String status = "";
        if (this.mode == 1) {
            try {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                if (json.has("status")) {
                    status = json.get("status").getAsString();
                }
            } catch (Exception ignored) {
            }
        }
        if (getCallback() != null) {
            // Copied into a final local because status is reassigned above and the lambda can only
            // capture an effectively final variable.
            String finalStatus = status;
            getHandler().post(() -> deliverStatus(finalStatus));
        }
    }

    public void submitAnswers(String sessionId, List answers, HttpCallback callback) {
        this.sessionId = sessionId;
        this.mode = 1;
        this.answers = answers;
        execute(callback);
    }

    public void submitWithoutAnswers(String sessionId, HttpCallback callback) {
        this.sessionId = sessionId;
        this.mode = 0;
        execute(callback);
    }

    public void submitReject(String sessionId, String reason, List images, HttpCallback callback) {
        this.sessionId = sessionId;
        this.mode = 0;
        this.reason = reason;
        this.images = images;
        execute(callback);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/setanswer";
    }

    @Override
    public Map getParams() {
        Map params = super.getParams();
        params.put("sid", sessionId);
        params.put("isPass", mode);
        if (mode == 1) {
            params.put("answers", answers);
        } else if (mode == 0) {
            // Images are sent only together with a non-empty reason; a reject with reason "blurry"
            // and no images sends sid, isPass=0 and reason only.
            if (!TextUtils.isEmpty(reason)) {
                params.put("reason", reason);
                if (!CollectionUtils.isEmpty(images)) {
                    params.put("image", images);
                }
            }
        }
        return params;
    }
}
