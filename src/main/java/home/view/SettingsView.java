/*
 * View contract for the settings screen: cache clearing, account and logout dialogs, error display
 * and login toggling, across two MvpView types.
 */
package home.view;

import com.zendator.galnoto.base.mvp.MvpView;

public interface SettingsView extends MvpView, app.view4.MvpView {
    void clearCache();

    void hideDialog();

    boolean isAccountBound();

    void setLoginEnabled(boolean enabled);

    void showAccountDialog(boolean z4, String str, String str2);

    void showError(String message);

    void showLogoutDialog();
}
