package ui.graphics.draw;

public interface CallbackAwareDrawContext extends DrawScope {
    /**
     * Hook signalling that drawing through this scope is complete.
     */
    void onDrawComplete();
}
