/* Stand-in for the Huawei HMS push SDK (com.huawei.hms), which the registry does not serve. HMS Core
 * is not rebuilt: there is none on this device, so no token is handed out. */
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    public void init(Application application) {
    }
}
