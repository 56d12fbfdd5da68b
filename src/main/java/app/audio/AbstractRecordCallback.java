/*
 * Base for record callbacks that holds one RecordController, set and read through final accessors.
 */
package app.audio;

public abstract class AbstractRecordCallback implements RecordCallback {
    private RecordController callback;

    public final RecordController getCallback() {
        return this.callback;
    }

    public final void setCallback(RecordController callback) {
        this.callback = callback;
    }
}
