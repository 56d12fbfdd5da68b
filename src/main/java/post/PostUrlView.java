package post;

import com.zendator.galnoto.message.beans.MessageUrlInfoBean;

/**
 * List contract for URL info, with paging, retry and empty states.
 */
public interface PostUrlView {
    void setRefreshing(boolean z);

    void showContentLoaded();

    void showEmptyState();

    void showError();

    void showLoadMore();

    void showNotice(String str);

    void showPageIndex(int i);

    void showRetry();

    void showUrlInfo(MessageUrlInfoBean messageUrlInfoBean);
}
