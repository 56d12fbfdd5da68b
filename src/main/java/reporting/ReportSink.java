/*
 * Receives report records and status updates keyed by an int, and supports flushing.
 */
package reporting;

import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.base.db.DBDataStatus;

/**
 * 上报存储接口。
 */
public interface ReportSink {

    void report(ReportData reportData);

    void updateStatus(int signature, DBDataStatus dataStatus);

    void flush();
}
