/*
 * Callback for asking that content be published for selected days.
 */
package app.publish;

import java.util.List;

public interface PublishCallback {
    void requestPublish(String content, List selectedDays);
}
