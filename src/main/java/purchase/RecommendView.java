/*
 * MVP view for the recommendation list with loading, empty and refresh states. The nested helper
 * fills in the default for the second applySuccess argument.
 */
package purchase;

import app.view4.MvpView;

public interface RecommendView extends MvpView {

    void showRecommendLoading();

    void hideRecommendLoading();

    void showRecommendEmpty();

    void onRecommendRefresh();

    void applySuccess(boolean hasMore, boolean isRefresh);

    public abstract class RecommendViewDefaults {
        // Bridge for applySuccess called with its default second argument (false).
        public static void applySuccessWithDefaults(RecommendView recommendView, boolean hasMore, boolean isRefresh, int mask, Object superCall) {
            // Any non-null superCall throws before the view is called.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: applySuccess");
            }
            // Bit value 2 marks isRefresh as omitted: mask 2 with isRefresh true still passes
            // false, while mask 0 keeps the caller's value.
            if ((mask & 2) != 0) {
                isRefresh = false;
            }
            recommendView.applySuccess(hasMore, isRefresh);
        }
    }
}
