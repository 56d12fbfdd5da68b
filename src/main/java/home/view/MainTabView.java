/*
 * Declares the main tab screen's view contract: tab switching and badges, certification and login
 * prompts, update dialogs, liked-me lists and session bubble tips. The nested Defaults class holds
 * static bridges for Kotlin default arguments. Each bridge takes the interface instance and a bit
 * mask, replaces every parameter whose mask bit is set with its default, then forwards to the
 * matching interface method. A non-null trailing object marks a super call with defaults, and each
 * bridge rejects it with an exception before reading the mask.
 */
package home.view;

import com.zendator.galnoto.base.mvp.MvpDialog;
import com.zendator.galnoto.main.window.WindowController;
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean;
import com.zendator.galnoto.user.beans.CheckUpdateBean;
import com.zendator.galnoto.user.theone.bean.TheOneStateBean;

import java.util.List;

import main.view.VisibilityView;

public interface MainTabView extends VisibilityView {

    // Bridges for Kotlin default arguments.
    public static abstract class Defaults {

        /**
         * Bit 4 of mask stands for the third parameter. When it is set, the callback was omitted and
         * is forwarded as null.
         */
        public static void showCertifyResultWindow$default(MainTabView mainTabView, int faceState, String source, MvpDialog.DialogActionCallback dialogActionCallback, int mask, Object obj) {
            // This is tested before the mask, so a super call with defaults throws and never
            // reaches the view, even when no default bit is set.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showCertifyResultWindow");
            }
            // Example: mask 5 sets bits 1 and 4, but only bit 4 is tested here. The callback
            // becomes null, while faceState and source pass through as given.
            if ((mask & 4) != 0) {
                dialogActionCallback = null;
            }
            mainTabView.showCertifyResultWindow(faceState, source, dialogActionCallback);
        }

        /**
         * Bit 1 of mask stands for forcePage. Mask 1 forwards null, and mask 0 forwards the
         * caller's string unchanged.
         */
        public static void showMainTabDiscover$default(MainTabView mainTabView, String forcePage, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMainTabDiscover");
            }
            if ((mask & 1) != 0) {
                forcePage = null;
            }
            mainTabView.showMainTabDiscover(forcePage);
        }

        /**
         * Same rule as showMainTabDiscover: when bit 1 is set, forcePage is replaced with null.
         */
        public static void showMainTabRecommend$default(MainTabView mainTabView, String forcePage, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMainTabRecommend");
            }
            if ((mask & 1) != 0) {
                forcePage = null;
            }
            mainTabView.showMainTabRecommend(forcePage);
        }

        /**
         * Bit 1 of mask defaults forcePage to null. With the bit clear, the given string passes unchanged.
         */
        public static void showMainTabSession$default(MainTabView mainTabView, String forcePage, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMainTabSession");
            }
            if ((mask & 1) != 0) {
                forcePage = null;
            }
            mainTabView.showMainTabSession(forcePage);
        }

        /**
         * Only the third parameter has a default. Bit 4 of mask nulls value, while type and show always
         * pass through.
         */
        public static void showSessionBubbleTip$default(MainTabView mainTabView, int type, boolean show, Object value, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSessionBubbleTip");
            }
            // Mask 6 still nulls value through bit 4. Bit 2, the position of show, is never
            // tested, because show has no default.
            if ((mask & 4) != 0) {
                value = null;
            }
            mainTabView.showSessionBubbleTip(type, show, value);
        }
    }

    void clearTabBadges();

    androidx.activity.result.ActivityResultLauncher getTabResultLauncher();

    String getCurrentTabName();

    WindowController getWindowHost();

    void hideCertifyDialog();

    void hideLoginPrompt();

    void hideProgressBar();

    boolean isLoggedIn();

    boolean isSearching();

    boolean isTabSelected();

    void onResumeRefresh();

    void setCertifyEnabled(boolean enabled);

    void setTabBarVisible(boolean visible);

    void setTabItems(List tabList);

    void setUnreadCount(int count);

    /**
     * The Defaults bridge can pass a null callback here, so implementations must handle a null
     * dialogActionCallback.
     */
    void showCertifyResultWindow(int faceState, String source, MvpDialog.DialogActionCallback dialogActionCallback);

    void showCertifyTip(String str);

    void showLikedMeList(NewLikedMeBean newLikedMeBean);

    void showLoginPrompt();

    /**
     * This method and the two below can receive a null forcePage from their Defaults bridges when
     * the caller omits the argument.
     */
    void showMainTabDiscover(String forcePage);

    void showMainTabRecommend(String forcePage);

    void showMainTabSession(String forcePage);

    void showPermissionGuide();

    /**
     * value may arrive as null through the Defaults bridge.
     */
    void showSessionBubbleTip(int type, boolean show, Object value);

    void showTabBadge(String str);

    void showTabGuide();

    void showUpdateDialog(CheckUpdateBean checkUpdateBean);

    void updateTheOneState(TheOneStateBean theOneStateBean);
}
