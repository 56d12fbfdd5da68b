package app.result;

import app.callback.BooleanCallback;

public interface ResultListener {
    /**
     * Each outcome receives the command id and the onFinish callback.
     */
    void onSuccess(String commandId, BooleanCallback onFinish);
    void onFailure(String commandId, BooleanCallback onFinish);
}
