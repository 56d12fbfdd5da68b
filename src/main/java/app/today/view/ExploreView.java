package app.today.view;

import com.zendator.galnoto.base.mvp.IBaseView;
import com.zendator.shared.data.ProfileAvatar;
import com.zendator.galnoto.main.fragment.TabSelectListener;
import com.zendator.galnoto.recommend.beans.ExploreInfoBean;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger;
import com.zendator.galnoto.superlike.SuperLikeResultHost;

/**
 * View contract for the explore screen. It also receives tab selection and super-like results
 * through the interfaces it extends.
 */
public interface ExploreView extends IBaseView, TabSelectListener, SuperLikeResultHost {
    boolean checkAccess(int requestCode, boolean needLogin, String toast);

    void onPositionChanged(int position);

    void showMatch(int position, ExploreInfoBean info, RecommendMatchBean match,
            boolean fromDouble, String params);

    void removeItem(int position);

    void scrollTo(int position);

    boolean canOperate();

    void refreshList();

    void showLoading();

    void hideLoading();

    void showUnlockTodayWindow(String scene,
            ProfileAvatar avatar,
            ExploreTodayPurchaseTrigger trigger);

    void handleScene(String scene);

    void bindExploreInfo(ExploreInfoBean info);

    abstract class DefaultImpls {
        // Applies the default values for the arguments flagged in mask.
        public static void showUnlockTodayWindow$default(ExploreView view, String scene,
                ProfileAvatar avatar, ExploreTodayPurchaseTrigger trigger, int mask, Object superCall) {
            // A non-null superCall is rejected, so this helper only dispatches through view and
            // never reaches an overriding super implementation.
            if (superCall != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: showUnlockTodayWindow");
            } else {
                // Bit 2 marks avatar as omitted. scene has no default and is always passed through
                // as given.
                if ((mask & 2) != 0) {
                    avatar = null;
                }

                if ((mask & 4) != 0) {
                    // An omitted trigger falls back to General, and an omitted avatar becomes
                    // null.
                    trigger = ExploreTodayPurchaseTrigger.General;
                }

                view.showUnlockTodayWindow(scene, avatar, trigger);
            }
        }
    }
}
