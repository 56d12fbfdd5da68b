/*
 * MVP view contract for a post detail screen. The presenter drives loading, list refresh and
 * scrolling, per-post display, popups, and super-like results through SuperLikeResultHost. It also
 * reads two PostListPresenter helpers back through getCommentPresenter and getLikePresenter, and
 * asks isLikeEnabled about each post.
 */
package post;

import android.view.View;

import app.view4.MvpView;

import com.zendator.framework.data.location.PoiBean;
import com.zendator.framework.data.post.PostInfoBean;
import com.zendator.galnoto.post.presenter.PostListPresenter;
import com.zendator.galnoto.superlike.SuperLikeResultHost;
import com.zendator.galnoto.views.PopupPostLikeLayout;

public interface PostDetailView extends MvpView, SuperLikeResultHost {
    PostListPresenter.PreviewUserProvider getCommentPresenter();

    PostListPresenter.MatchSessionInfo getLikePresenter();

    void hideLoading();

    /**
     * The only per-post query here that returns a decision to the presenter instead of showing
     * something.
     */
    boolean isLikeEnabled(PostInfoBean postInfoBean);

    void refreshList();

    void scrollToTop();

    void setLikeState(boolean hasData, boolean showError);

    void setLoading(boolean isEmpty);

    void showAvatarItem(int position, View view, PostInfoBean postInfoBean);

    void showCommentCount(int index);

    void showInfo(String avatar, int type);

    void showItemAt(int index, PostInfoBean postInfoBean);

    void showItemCount(int index);

    void showLikePopup(View view, PostInfoBean postInfoBean);

    void showLocation(PoiBean poiBean);

    void showNoPost();

    /**
     * count is boxed, so implementations may receive null.
     */
    void showPopup(View view, PopupPostLikeLayout.OnLikeSelectedListener onLikeSelectedListener, Integer count);

    void showPostDetailInfo(int position, int pageType, String uid, String pid, String postType, boolean isMatch);

    void showPostInfo(PostInfoBean postInfoBean);

    void showPostRecord(String uid, int type, int index, boolean friend);

    void showRank(int position, PostInfoBean postInfoBean);

    void showStatus(String url);

    void showTag(String uid);
}
