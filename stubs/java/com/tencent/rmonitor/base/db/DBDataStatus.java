/* Stand-in for the Bugly crash-report SDK (com.tencent.bugly, com.tencent.rmonitor), which the registry does not serve. The
 * report service is not rebuilt: the settings are kept on this device and nothing is sent. */
package com.tencent.rmonitor.base.db;

public enum DBDataStatus {
    TO_SEND, SENT_FAIL, SENT
}
