package home.view;

import com.zendator.galnoto.base.mvp.MvpDialog;
import com.zendator.galnoto.main.window.WindowController;
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean;
import com.zendator.galnoto.user.beans.CheckUpdateBean;
import com.zendator.galnoto.user.theone.bean.TheOneStateBean;

import java.util.List;

import main.view.VisibilityView;

/**
 * Main tab host contract. It extends VisibilityView and exposes launchers, tabs, badges and
 * dialogs.
 */
public interface MainTabView extends VisibilityView {

    // Bridges for Kotlin default arguments.
    public static abstract class Defaults {

        /**
         * Bit 4 of i6 stands for the third parameter. When it is set, the callback was omitted and
         * is forwarded as null.
         */
        public static void showCertifyResultWindow$default(MainTabView mainTabView, int i5, String str, MvpDialog.DialogActionCallback dialogActionCallback, int i6, Object obj) {
            // A non-null trailing argument signals a super call, which these bridges reject by
            // throwing.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showCertifyResultWindow");
            }
            if ((i6 & 4) != 0) {
                dialogActionCallback = null;
            }
            mainTabView.showCertifyResultWindow(i5, str, dialogActionCallback);
        }

        /**
         * Mask bit 1 covers the first parameter, so an omitted tab argument is forwarded as null.
         */
        public static void showMainTabDiscover$default(MainTabView mainTabView, String str, int i5, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMainTabDiscover");
            }
            if ((i5 & 1) != 0) {
                str = null;
            }
            mainTabView.showMainTabDiscover(str);
        }

        /**
         * Same rule as showMainTabDiscover: when bit 1 is set, str is replaced with null.
         */
        public static void showMainTabRecommend$default(MainTabView mainTabView, String str, int i5, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMainTabRecommend");
            }
            if ((i5 & 1) != 0) {
                str = null;
            }
            mainTabView.showMainTabRecommend(str);
        }

        /**
         * Bit 1 of i5 defaults str to null. With the bit clear, the given string passes unchanged.
         */
        public static void showMainTabSession$default(MainTabView mainTabView, String str, int i5, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMainTabSession");
            }
            if ((i5 & 1) != 0) {
                str = null;
            }
            mainTabView.showMainTabSession(str);
        }

        /**
         * Only the third parameter has a default. Bit 4 of i6 nulls obj, while i5 and z4 always
         * pass through.
         */
        public static void showSessionBubbleTip$default(MainTabView mainTabView, int i5, boolean z4, Object obj, int i6, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSessionBubbleTip");
            }
            if ((i6 & 4) != 0) {
                obj = null;
            }
            mainTabView.showSessionBubbleTip(i5, z4, obj);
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

    void setCertifyEnabled(boolean z4);

    void setTabBarVisible(boolean z4);

    void setTabItems(List tabList);

    void setUnreadCount(int i5);

    void showCertifyResultWindow(int i5, String str, MvpDialog.DialogActionCallback dialogActionCallback);

    void showCertifyTip(String str);

    void showLikedMeList(NewLikedMeBean newLikedMeBean);

    void showLoginPrompt();

    void showMainTabDiscover(String str);

    void showMainTabRecommend(String str);

    void showMainTabSession(String str);

    void showPermissionGuide();

    void showSessionBubbleTip(int i5, boolean z4, Object obj);

    void showTabBadge(String str);

    void showTabGuide();

    void showUpdateDialog(CheckUpdateBean checkUpdateBean);

    void updateTheOneState(TheOneStateBean theOneStateBean);
}
