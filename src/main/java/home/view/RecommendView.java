package home.view;

import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.recommend.fragment.RecommendFragment;
import com.zendator.galnoto.recommend.fragment.RecommendEmptyBaseFragment;

import bridge.Callback;

import java.util.List;

import mainview.RecommendListView;

/**
 * Recommend screen contract combining ScreenView, Callback and RecommendListView. Implementations
 * must satisfy all three.
 */
public interface RecommendView extends ScreenView, Callback, RecommendListView {

    // Bridges for Kotlin default arguments.
    public static abstract class Defaults {
        /**
         * i5 is the default mask. When bit 1 is set, the caller omitted the flag, and it becomes
         * false.
         */
        public static void replaceRecommendEmptyPage$default(RecommendView recommendView, boolean z4, int i5, Object obj) {
            // A non-null last argument marks a super call, which this bridge refuses with
            // UnsupportedOperationException.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceRecommendEmptyPage");
            }
            if ((i5 & 1) != 0) {
                z4 = false;
            }
            recommendView.replaceRecommendEmptyPage(z4);
        }

        /**
         * Same pattern as above: mask bit 1 makes replaceRecommendPage run with false. An explicit
         * flag passes through only when the bit is clear.
         */
        public static void replaceRecommendPage$default(RecommendView recommendView, boolean z4, int i5, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceRecommendPage");
            }
            if ((i5 & 1) != 0) {
                z4 = false;
            }
            recommendView.replaceRecommendPage(z4);
        }

        /**
         * Mask bit 1 defaults showRecommendPage's flag to false. For example, mask 0 with true
         * keeps true.
         */
        public static void showRecommendPage$default(RecommendView recommendView, boolean z4, int i5, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showRecommendPage");
            }
            if ((i5 & 1) != 0) {
                z4 = false;
            }
            recommendView.showRecommendPage(z4);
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

    void replaceRecommendEmptyPage(boolean z4);

    void replaceRecommendPage(boolean z4);

    void resetFilter();

    void scrollToPosition(int i5);

    void setBannerVisible(boolean z4);

    void setCurrentPage(int i5);

    void setGuideVisible(boolean z4);

    void setLoadingMore(boolean z4);

    void setPageIndex(int i5);

    void setRecommendList(List list);

    void setSwipeEnabled(boolean z4);

    void showFilterResult(String str, List list);

    void showLoadingState();

    void showNoMoreHint();

    void showPermissionHint();

    void showRecommendPage(boolean z4);

    void showTips();

    void updateCardRange(int i5, int i6);

    MainTabMvpActivity getMainActivity();
}
