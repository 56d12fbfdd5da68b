/*
 * Declares the recommend screen's view contract: card list updates and paging, refresh and loading
 * states, filter results, tips and page switching. It also gives access to the screen's fragment,
 * result launcher and host activity, and it combines ScreenView, Callback and RecommendListView.
 * The nested Defaults class bridges Kotlin default arguments for the three page-switch methods.
 * Each bridge rejects a non-null trailing object with an exception, and when bit 1 of the mask is
 * set it replaces smoothScroll with false before forwarding.
 */
package home.view;

import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.recommend.fragment.RecommendFragment;
import com.zendator.galnoto.recommend.fragment.RecommendEmptyBaseFragment;

import bridge.Callback;

import java.util.List;

import mainview.RecommendListView;

public interface RecommendView extends ScreenView, Callback, RecommendListView {

    // Bridges for Kotlin default arguments.
    public static abstract class Defaults {
        /**
         * mask is the default-argument mask. When bit 1 is set, the caller omitted the flag, and it becomes
         * false.
         */
        public static void replaceRecommendEmptyPage$default(RecommendView recommendView, boolean smoothScroll, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceRecommendEmptyPage");
            }
            if ((mask & 1) != 0) {
                smoothScroll = false;
            }
            recommendView.replaceRecommendEmptyPage(smoothScroll);
        }

        /**
         * This follows the same mask rule as replaceRecommendEmptyPage. With mask 1 the view gets
         * false even if true was passed, and with mask 0 it gets the given flag.
         */
        public static void replaceRecommendPage$default(RecommendView recommendView, boolean smoothScroll, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceRecommendPage");
            }
            if ((mask & 1) != 0) {
                smoothScroll = false;
            }
            recommendView.replaceRecommendPage(smoothScroll);
        }

        /**
         * Example: a call with smoothScroll true and mask 1 reaches showRecommendPage with false,
         * and a call with mask 0 reaches it with true.
         */
        public static void showRecommendPage$default(RecommendView recommendView, boolean smoothScroll, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showRecommendPage");
            }
            if ((mask & 1) != 0) {
                smoothScroll = false;
            }
            recommendView.showRecommendPage(smoothScroll);
        }
    }

    void appendCards(List list);

    void collapseCards();

    void dismissTips();

    RecommendFragment getRecommendFragment();

    RecommendEmptyBaseFragment getRecommendParams();

    androidx.activity.result.ActivityResultLauncher getResultLauncher();

    void hideRefresh();

    boolean isCardExpanded();

    void onPageLoaded();

    void refreshCards();

    /**
     * Callers that omit smoothScroll reach this method, and the two other page-switch methods,
     * through the Defaults bridges with false.
     */
    void replaceRecommendEmptyPage(boolean smoothScroll);

    void replaceRecommendPage(boolean smoothScroll);

    void resetFilter();

    void scrollToPosition(int position);

    void setBannerVisible(boolean visible);

    void setCurrentPage(int page);

    void setGuideVisible(boolean visible);

    void setLoadingMore(boolean loading);

    void setPageIndex(int index);

    void setRecommendList(List list);

    void setSwipeEnabled(boolean enabled);

    void showFilterResult(String address, List location);

    void showLoadingState();

    void showNoMoreHint();

    void showPermissionHint();

    void showRecommendPage(boolean smoothScroll);

    void showTips();

    void updateCardRange(int start, int end);

    MainTabMvpActivity getMainActivity();
}
