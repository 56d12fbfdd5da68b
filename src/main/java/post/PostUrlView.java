package post;

import com.zendator.galnoto.message.beans.MessageUrlInfoBean;

/**
 * View contract for a paged, refreshable list of message URL info, with loading, empty, error,
 * retry, notice and page-index states.
 */
public interface PostUrlView {
    void setRefreshing(boolean refreshing);

    void showContentLoaded();

    void showEmptyState();

    void showError();

    void showLoadMore();

    void showNotice(String text);

    void showPageIndex(int index);

    void showRetry();

    void showUrlInfo(MessageUrlInfoBean messageUrlInfoBean);
}
