/*
 * Receiver that submits content together with its list of selected days.
 */
package app.publish;

import java.util.List;

public interface PublishTarget {
    void submit(String content, List selectedDays);
}
