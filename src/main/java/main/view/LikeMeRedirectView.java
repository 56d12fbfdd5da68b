/*
 * Contract between a like-me redirect flow and the page hosting it. The page binds and refreshes
 * cards, shows dialogs, tips, bubbles, toasts and messages, toggles swipe and visibility,
 * navigates and tracks events. It also exposes the result launcher, the current user id, the
 * presented state, the window host and the redirect source. The nested defaults class supplies the
 * omitted argument of showBubbleTip.
 */
package main.view;

import com.zendator.galnoto.main.controller.BrileVioAfterMatchState;
import com.zendator.galnoto.main.window.WindowController;
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel;

public interface LikeMeRedirectView {
    void bindRedirectCard(BrileVioAfterMatchCardModel brileVioAfterMatchCardModel);

    void clearRedirectState();

    void dismissRedirect();

    androidx.activity.result.ActivityResultLauncher getActivityResultLauncher();

    String getCurrentUserId();

    BrileVioAfterMatchState.Presented getPresentedState();

    void hideTip();

    boolean isLikeMeEnabled();

    boolean isRedirectShown();

    void navigateTo(String target);

    void onRedirectSelected(String target);

    void onWakeup();

    void refreshCards();

    void resetRedirect();

    void setLikeMeVisible(boolean visible);

    void setSwipeEnabled(boolean enabled);

    void setTipVisible(boolean visible);

    void showBubbleTip(int type, boolean show, Object extra);

    void showLikeMeCard();

    void showMessage(String message);

    void showRedirectDialog();

    void showRedirectTip(int type, String text);

    void showToast(String message);

    void trackRedirect(String event);

    WindowController getWindowHost();

    String getRedirectSource();

    // The page learned that the account is frozen (status 303): the host shows the frozen tab.
    void goBack();

    // Applies the default argument of showBubbleTip; bit 2 of the mask marks the omitted extra.
    public static abstract class LikeMeRedirectViewDefaults {
        /**
         * Bridge for calls that left out some arguments: the mask says which ones were omitted,
         * and superCall must be null.
         */
        public static void showBubbleTip(LikeMeRedirectView likeMeRedirectView, int type, boolean show, Object extra, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBubbleTip");
            }
            // Example: mask 4 with extra "x" passes null, while mask 0 keeps "x"; other bits are
            // ignored here.
            if ((mask & 4) != 0) {
                extra = null;
            }
            likeMeRedirectView.showBubbleTip(type, show, extra);
        }
    }
}
