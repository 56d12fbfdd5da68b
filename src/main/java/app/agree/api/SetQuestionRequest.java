/*
 * Submits a verdict on a session's questions to the setquestion endpoint. Submit methods set
 * sessionId, mode and the payload fields, then execute; getParams sends mode as isPass, adds isOld
 * when set, and then adds questions for mode 1, an optional reason with images for mode 0, or no
 * payload for mode 2. onResponse ignores the body and posts an empty-string success through
 * getHandler when a callback exists.
 */
package app.agree.api;

import android.text.TextUtils;

import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import java.util.List;
import java.util.Map;

import app.util.CollectionUtils;

public class SetQuestionRequest extends RetryableRequest {

    private String sessionId;
    private int mode;
    private List questions;
    private String reason;
    private List images;
    private boolean isOld = false;

    public SetQuestionRequest(String tag) {
        super(tag);
    }

    private void deliverEmpty() {
        // Delivers an empty string, so the callback learns only that the call succeeded, not what
        // the server returned.
        getCallback().onSuccess("");
    }

    @Override
    protected void onResponse(String response) {
        if (getCallback() != null) {
            getHandler().post(this::deliverEmpty);
        }
    }

    public void submitDefault(String sessionId, HttpCallback callback) {
        // Cleared in each submit method other than submitOld, so a flag left by an earlier
        // submitOld on this instance does not reach this request.
        this.isOld = false;
        this.sessionId = sessionId;
        this.mode = 0;
        execute(callback);
    }

    public void submitOld(String s, List list, HttpCallback t) {
        // The flag is set before executing, so getParams adds isOld=true to this submission.
        isOld = true;
        this.sessionId = s;
        this.mode = 1;
        this.questions = list;
        execute(t);
    }

    public void submitQuestions(String sessionId, List questions, HttpCallback callback) {
        this.isOld = false;
        this.sessionId = sessionId;
        this.mode = 1;
        this.questions = questions;
        execute(callback);
    }

    public void submitRejectQuestions(String sessionId, String reason, List images, HttpCallback callback) {
        this.isOld = false;
        this.sessionId = sessionId;
        this.mode = 0;
        this.reason = reason;
        this.images = images;
        execute(callback);
    }

    public void submitCancel(String sessionId, HttpCallback callback) {
        this.isOld = false;
        this.sessionId = sessionId;
        // Mode 2 matches neither branch in getParams, so a cancel sends only sid and isPass=2
        // beyond the base parameters.
        this.mode = 2;
        execute(callback);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/setquestion";
    }

    @Override
    public Map getParams() {
        Map params = super.getParams();
        params.put("sid", sessionId);
        params.put("isPass", mode);
        if (isOld) {
            params.put("isOld", true);
        }
        if (mode == 1) {
            params.put("questions", questions);
        } else if (mode == 0) {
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
