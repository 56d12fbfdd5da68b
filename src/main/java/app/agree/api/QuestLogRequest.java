/*
 * Fetches one page of question-log records: requestPage stores the page number and executes with
 * the given callback, getParams merges that page into the base parameters, and onResponse passes
 * the raw response string through unparsed.
 */
package app.agree.api;

import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.api.base.RetryableRequest;

import java.util.Map;

/**
 * 获取问题记录分页
 *
 */
public class QuestLogRequest extends RetryableRequest {
    private int page;

    public QuestLogRequest(String tag) {
        super(tag);
    }

    @Override
    protected void onResponse(String response) {
        if (getCallback() != null) {
            getCallback().onSuccess(response);
        }
    }

    public void requestPage(int page, HttpCallback callback) {
        // Set before execute, since getParams reads this field.
        this.page = page;
        execute(callback);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/questlogs";
    }

    @Override
    public Map getParams() {
        Map params = super.getParams();
        params.put("page", page);
        return params;
    }
}
