/*
 * Callbacks for a user detail screen, on top of the base view, tab selection and super-like result
 * contracts. They cover tags, photos, empty and blocked states, and the like, follow, online,
 * verified and VIP flags. They also cover a guide overlay shown with a GuideOverlayBinding and a
 * step, the end of refresh and load-more, and action results with a message.
 */
package app.today.view;

import app.binding.GuideOverlayBinding;
import com.zendator.galnoto.base.mvp.IBaseView;
import com.zendator.galnoto.main.fragment.TabSelectListener;
import com.zendator.galnoto.superlike.SuperLikeResultHost;
import com.zendator.galnoto.user.beans.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public interface UserDetailView extends IBaseView, TabSelectListener, SuperLikeResultHost {
    void setTags(ArrayList tags);

    void hideTags();

    void setPhotos(List photos);

    void showBlocked();

    void hideEmpty();

    void updateUserTag(String tag, int index);

    void setLiked(boolean liked);

    void setOnline(boolean online);

    /**
     * success is a boxed Boolean; unboxing it when it is null throws NullPointerException.
     */
    void onActionResult(int action, Boolean success, String message);

    void showUserDetail();

    void showUnfollowSuccess();

    void showLoadFailed();

    void bindUserInfo(SimpleUserInfo userInfo);

    void showUnlockSuccess();

    void hideGuide();

    void showMoreMenu();

    void showChatEntry(String userId, String name, boolean canChat);

    void setBlocked(boolean blocked);

    void setFollowed(boolean followed);

    void showGuide(GuideOverlayBinding binding, int step);

    void setVerified(boolean verified);

    void selectTab(int tab);

    void showEmpty();

    void showDeleteSuccess();

    void handleScene(String scene);

    void showNotice(String notice);

    void showReportSuccess();

    /**
     * count is boxed here, as in updateLikeState, unlike the int in updateRemainCount; unboxing a
     * null throws NullPointerException.
     */
    void updateUnreadCount(Integer count);

    void setRefreshing(boolean refreshing);

    void finishRefresh();

    void finishLoadMore();

    void scrollToTop();

    void updateRemainCount(int count);

    void showSuperLikeSuccess();

    void updateLikeState(boolean liked, Integer count);

    void setVip(boolean vip);
}
