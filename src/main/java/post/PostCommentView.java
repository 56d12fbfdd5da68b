/*
 * Callbacks a post list screen implements so its presenter can toggle busy and enabled states,
 * show badges, dialogs, drafts or an empty feed, and read back two PostListPresenter helpers.
 */
package post;

import com.zendator.galnoto.post.presenter.PostListPresenter;

public interface PostCommentView {
    void hideGuide();

    void setBusy(boolean busy);

    void setEnabledState(boolean enabled);

    /**
     * position is boxed, so implementations may receive null.
     */
    void showBadge(Integer position, int startIndex);

    void showDialog();

    void showDrafts();

    void showEmptyFeed();

    void showPosition(int position);

    PostListPresenter.MatchSessionInfo getLikePresenter();

    PostListPresenter.PreviewUserProvider getCommentPresenter();
}
