/* Stand-in for the Bugly crash-report SDK (com.tencent.bugly), which the registry does not serve. The
 * report service is not rebuilt: the settings are kept on this device and nothing is sent. */
package com.tencent.bugly.library;

import java.util.ArrayList;
import java.util.List;

public class BuglyBuilder {
    public final String appId;
    public final String appKey;
    public String uniqueId;
    public String userId;
    public String deviceModel;
    public String appVersion;
    public String buildNumber;
    public String appVersionType;
    public String appChannel;
    public boolean enableAllThreadStackCrash;
    public boolean enableAllThreadStackAnr;
    public boolean enableCrashProtect;
    public boolean debugMode;
    final List<String> monitors = new ArrayList<>();

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addMonitor(String name) {
        monitors.add(name);
    }
}
