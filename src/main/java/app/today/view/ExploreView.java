package app.today.view;

import com.zendator.galnoto.base.mvp.IBaseView;
import com.zendator.shared.data.ProfileAvatar;
import com.zendator.galnoto.main.fragment.TabSelectListener;
import com.zendator.galnoto.recommend.beans.ExploreInfoBean;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

import app.view4.MvpView;

/**
 * View contract for the explore screen, as ExplorePresenter calls it and the explore fragments
 * (RecommendBaseFragment, ExploreFragment) write it. It also receives tab selection and super-like
 * results through the interfaces it extends.
 */
public interface ExploreView extends IBaseView, MvpView, TabSelectListener, SuperLikeResultHost {
    /** True while an important window is to be shown instead; a super like then waits. */
    boolean shouldShowImportantWindow();

    /** The count of users the last load gave. */
    void onPageSelected(int count);

    /** After a load: sizes the list for the viewer's super-like right. */
    void updateRecyclerLayout();

    /** A super like of the row at position started. */
    void onSuperClick(int position);

    /** A super like of the row at position failed. */
    void onUnsuperClick(int position);

    /** A super like succeeded: opens the match, or the bottom menu. */
    void onExploreItemClick(int position, ExploreInfoBean item, RecommendMatchBean match,
            boolean hasSuperlike, String token);

    /** The notice after a super like from the preview screen. */
    boolean showBottomMenu(int gender, boolean hasSuperlike, String token);

    /** A user card was clicked. */
    void openPreview(ExploreInfoBean bean);

    /** The purchase that unlocks today's explore users, for one person or in general. */
    void onPurchaseRequested(String from, ProfileAvatar avatar, ExploreTodayPurchaseTrigger trigger);

    /** The liked-me header was clicked. */
    void onVipEntryClick();

    /** The avatar of a user matched from the preview screen. */
    void updateAvatar(String avatar);

    /** The match setting changed: the users load again. */
    void refreshContent();
}
