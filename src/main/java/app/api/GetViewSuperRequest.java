/*
 * Requests data whose response Gson parses into a LikeRecentBean, then posts delivery to the
 * request's handler, so deliverBean calls onSuccess on that handler's thread.
 */
package app.api;

import com.google.gson.Gson;
import com.zendator.galnoto.http.api.base.RetryableRequest;
import com.zendator.galnoto.recommend.beans.LikeRecentBean;

public class GetViewSuperRequest extends RetryableRequest {
    public GetViewSuperRequest(final String modId) {
        super(modId);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/getviewsuper";
    }

    private void deliverBean(final LikeRecentBean bean) {
        getCallback().onSuccess(bean);
    }

    @Override
    protected void onResponse(final String interactionId) {
        // With no callback the response is not parsed at all.
        if (getCallback() != null) {
            final Gson gson = new Gson();
            final LikeRecentBean likeRecentBean = gson.fromJson(interactionId, LikeRecentBean.class);

            getHandler().post(() -> deliverBean(likeRecentBean));
        }
    }
}
