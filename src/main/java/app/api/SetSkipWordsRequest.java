/*
 * Submits a skip-words string: send stores it and calls execute, getParams adds it under
 * "skipWords" to the base parameters, and the raw response string goes to the callback unparsed,
 * if one is set.
 */
package app.api;

import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import java.util.Map;

public class SetSkipWordsRequest extends RetryableRequest {
    private String skipWords;

    public SetSkipWordsRequest(final String modId) {
        super(modId);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/setskip";
    }

    @Override
    protected void onResponse(final String interactionId) {
        if (getCallback() != null) {
            getCallback().onSuccess(interactionId);
        }
    }

    public void send(final String skipWords, final HttpCallback callback) {
        // Each send overwrites the previous value before executing.
        this.skipWords = skipWords;
        execute(callback);
    }

    @Override
    public Map getParams() {
        final Map params = super.getParams();

        params.put("skipWords", this.skipWords);

        return params;
    }
}
