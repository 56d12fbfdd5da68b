/*
 * Each construction compares the stored app version with the built-in 80201, sets the
 * fresh-install or upgraded flag, then writes 80201 as the stored version. Because the constructor
 * overwrites version_code, only the first instance after an install or update sees the previous
 * value, and later instances report no upgrade.
 */
package config;

import app.log.AppLog;
import app.preferences.PrefsStore;
import app.preferences.PreferenceStoreProvider;

public final class VersionConfig {
    private boolean freshInstall;
    private boolean privacyAccepted;
    private int storedVersion;
    private boolean upgraded;
    private final int currentVersion = 80201;

    public VersionConfig() {
        // storedVersion keeps the previous value for the life of this object. The current version
        // is only written to preferences.
        int savedVersion = this.storedVersion = getPreferences().getInt("version_code", 0);
        if (savedVersion == 0) {
            // an install that already has a channel but no stored version counts as version 11200
            CharSequence storeVariant = getPreferences().getString("install_channel", "");
            if (storeVariant != null && storeVariant.length() != 0) {
                this.storedVersion = 11200;
            }
        }
        int previousVersion = this.storedVersion;
        // Zero means neither a version nor a channel was stored. A stored version above 80201 sets
        // neither flag. For example, a stored 0 with a non-empty channel becomes 11200, which
        // counts as upgraded.
        if (previousVersion == 0) {
            this.freshInstall = true;
        } else if (this.currentVersion > previousVersion) {
            this.upgraded = true;
        }

        getPreferences().putInt("version_code", this.currentVersion);

        AppLog.infoFormat("config_version", "version:%d-%d", this.storedVersion, this.currentVersion);
    }

    private final PrefsStore getPreferences() {
        return PreferenceStoreProvider.getStore();
    }

    public final int getStoredVersion() {
        return this.storedVersion;
    }

    public final boolean isUpgraded() {
        return this.upgraded;
    }

    public final boolean isPrivacyAccepted() {
        return this.privacyAccepted;
    }

    /**
     * Held only in this object, and nothing here persists it.
     */
    public final void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }
}
