/*
 * Requests recent Q&A data from a fixed endpoint; onResponse parses the body with fastjson into a
 * RecentQaBean and hands it to onSuccess, and when no callback is set the response is neither
 * parsed nor delivered.
 */
package app.agree.api;

import com.alibaba.fastjson.JSON;
import com.zendator.galnoto.agree.bean.RecentQaBean;
import com.zendator.galnoto.http.api.base.RetryableRequest;

/**
 * 获取最近问答数据
 *
 */
public class RecentQaRequest extends RetryableRequest {

    public RecentQaRequest(String tag) {
        super(tag);
    }

    @Override
    protected void onResponse(String response) {
        if (getCallback() != null) {
            RecentQaBean recentQaBean = JSON.parseObject(response, RecentQaBean.class);
            getCallback().onSuccess(recentQaBean);
        }
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/recentqa";
    }
}
