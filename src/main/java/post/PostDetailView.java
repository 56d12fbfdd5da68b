package post;

import android.view.View;

import app.view4.MvpView;

import com.zendator.framework.data.location.PoiBean;
import com.zendator.framework.data.post.PostInfoBean;
import com.zendator.galnoto.post.presenter.PostListPresenter;
import com.zendator.galnoto.superlike.SuperLikeResultHost;
import com.zendator.galnoto.views.PopupPostLikeLayout;

/**
 * Detail screen contract; besides display callbacks it hands out two presenter-side providers.
 */
public interface PostDetailView extends MvpView, SuperLikeResultHost {
    /**
     * getCommentPresenter returns a PreviewUserProvider and getLikePresenter a MatchSessionInfo;
     * PostCommentView declares the same pair, so keep the two in step.
     */
    PostListPresenter.PreviewUserProvider getCommentPresenter();

    PostListPresenter.MatchSessionInfo getLikePresenter();

    void hideLoading();

    boolean isLikeEnabled(PostInfoBean postInfoBean);

    void refreshList();

    void scrollToTop();

    void setLikeState(boolean z, boolean z2);

    void setLoading(boolean z);

    void showAvatarItem(int i, View view, PostInfoBean postInfoBean);

    void showCommentCount(int i);

    void showInfo(String str, int i);

    void showItemAt(int i, PostInfoBean postInfoBean);

    void showItemCount(int i);

    void showLikePopup(View view, PostInfoBean postInfoBean);

    void showLocation(PoiBean poiBean);

    void showNoPost();

    void showPopup(View view, PopupPostLikeLayout.OnLikeSelectedListener onLikeSelectedListener, Integer num);

    void showPostDetailInfo(int i, int i2, String str, String str2, String str3, boolean z);

    void showPostInfo(PostInfoBean postInfoBean);

    void showPostRecord(String str, int i, int i2, boolean z);

    void showRank(int i, PostInfoBean postInfoBean);

    void showStatus(String str);

    void showTag(String str);
}
