/*
 * View contract for a post's like flow, covering the loading, detail, like and unlike results and
 * an empty page, plus super-like results through SuperLikeResultHost.
 */
package post;

import com.zendator.framework.data.post.PostInfoBean;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

public interface PostLikeView extends SuperLikeResultHost {
    void showLoadingState();

    void showPostDetail(PostInfoBean postInfoBean);

    void showPostLike(PostInfoBean postInfoBean);

    void showPostLiked();

    void showUnlikeSuccess();

    void refreshLikeState();

    void showEmptyView();
}
