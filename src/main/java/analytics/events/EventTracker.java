/*
 * Declares a contract for reporting analytics module events and clicks, with boxed Integer and
 * Boolean parameters that admit null, plus confirm and cancel callbacks.
 */
package analytics.events;

public interface EventTracker {

    void trackEvent(
        String moduleName,
        String client,
        String task,
        Integer versionIndex,
        Boolean autoClose
    );

    void trackClick(
        String module,
        String page,
        String button,
        String target,
        Integer index
    );

    void onConfirm();

    void onCancel();
}
