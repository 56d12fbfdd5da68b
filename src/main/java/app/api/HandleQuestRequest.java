/*
 * Sends sid, index and a boolean flag, then reports only the "qid" field of the reply. send stores
 * the values and calls execute, getParams adds them to the base parameters, and onResponse parses
 * the reply with fastjson and posts the qid to the handler for delivery.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import java.util.Map;

public class HandleQuestRequest extends RetryableRequest {
    private String sid;
    private int index;
    private boolean show;

    public HandleQuestRequest(final String modId) {
        super(modId);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/handlequest";
    }

    private void deliverResult(final String qid) {
        getCallback().onSuccess(qid);
    }

    @Override
    protected void onResponse(final String interactionId) {
        if (getCallback() != null) {
            final JSONObject base = JSON.parseObject(interactionId);
            // getString yields null when the key is absent, and that null is delivered as the
            // result.
            final String qid = base.getString("qid");

            getHandler().post(() -> deliverResult(qid));
        }
    }

    public void send(final String sid, final int index, final boolean good, final HttpCallback callback) {
        this.sid = sid;
        this.index = index;
        // The good argument travels under the "show" key.
        this.show = good;
        execute(callback);
    }

    @Override
    public Map getParams() {
        final Map base = super.getParams();

        base.put("sid", this.sid);
        base.put("index", this.index);
        base.put("show", this.show);

        return base;
    }
}
