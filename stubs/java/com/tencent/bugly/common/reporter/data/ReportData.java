/* Stand-in for the Bugly crash-report SDK (com.tencent.bugly), which the registry does not serve. The
 * report service is not rebuilt: the settings are kept on this device and nothing is sent. */
package com.tencent.bugly.common.reporter.data;

/** One report record: its kind and its content as JSON text. */
public class ReportData {
    private final String type;
    private final String content;

    public ReportData(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
