/*
 * View for settings actions: notification toggle, profile, about, logout and refresh.
 */
package purchase;

public interface SettingsView {

    void setNotifyEnabled(boolean enabled);

    void showProfile();

    void showAbout();

    void onLogout();

    void onRefresh();
}
