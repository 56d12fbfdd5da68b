/*
 * View contract for the explore screen: it switches between loading, empty, error and content
 * states, shows user previews, purchase prompts and toasts, and reports match and recommendation
 * clicks. Super like results arrive through the inherited SuperLikeResultHost.
 */
package purchase;

import com.zendator.shared.data.user.PreviewUser;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

public interface ExploreView extends SuperLikeResultHost {

    void showExploreLoading();

    void hideExploreLoading();

    void showExploreEmpty();

    void showSuperLikeEntry();

    void onExploreRefresh();

    void showPreview(PreviewUser user);

    void onMatchClick(int position, RecommendMatchBean item, Boolean liked, String requestId);

    boolean onRecommendClick(Integer recommendId, boolean isSuperLiked, String source);

    void showPurchasePrompt(boolean needPurchase, String title, ExploreTodayPurchaseTrigger triggerConfig);

    void showToast(String title, String toast);

    void showError();

    void hideError();

    void onStart3();

    void showContent();
}
