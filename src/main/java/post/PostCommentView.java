package post;

import com.zendator.galnoto.post.presenter.PostListPresenter;

public interface PostCommentView {
    void hideGuide();

    void setBusy(boolean z);

    void setEnabledState(boolean z);

    void showBadge(Integer num, int i);

    void showDialog();

    void showDrafts();

    void showEmptyFeed();

    void showPosition(int i);

    /**
     * Same two getters as PostDetailView, so one class can implement both interfaces.
     */
    PostListPresenter.MatchSessionInfo getLikePresenter();

    PostListPresenter.PreviewUserProvider getCommentPresenter();
}
