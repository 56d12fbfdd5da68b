/*
 * Sends a paged article-link request through RetryableRequest: send stores the gender label and
 * page, then execute(callback) runs it, and getParams adds those two fields to the base
 * parameters.
 */
package app.api;

import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import java.util.Map;

public class ArticleLinkRequest extends RetryableRequest {
    private String gender;
    private int page;

    public ArticleLinkRequest(final String modId) {
        super(modId);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/articlelink";
    }

    @Override
    protected void onResponse(final String interactionId) {
        if (getCallback() != null) {
            getCallback().onSuccess(interactionId);
        }
    }

    public void send(final int gender, final int page, final HttpCallback callback) {
        // Only 1 maps to "female"; every other value, 0 included, becomes "male".
        this.gender = gender == 1 ? "female" : "male";
        this.page = page;
        execute(callback);
    }

    @Override
    public Map getParams() {
        final Map params = super.getParams();

        params.put("type", this.gender);
        params.put("page", this.page);

        return params;
    }
}
