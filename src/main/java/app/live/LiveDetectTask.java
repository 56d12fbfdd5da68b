/*
 * Runnable that captures every argument for a live-detection load and, when run, passes them to
 * the static LiveDetectCoordinator.dispatchLoad. It can be posted to a thread or queue and run
 * later. Because every field is final, the arguments are fixed when the task is built.
 */
package app.live;

import android.content.Context;

import com.zendator.galnoto.media.model.LiveDetectCoordinator;

import functions.BooleanCallback;
import functions.VoidCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class LiveDetectTask implements Runnable{
    public final Context context;
    public final ArrayList candidates;
    public final LiveDetectCoordinator coordinator;
    public final long timeoutMillis;
    public final VoidCallback successCallback;
    public final Long timestamp;
    public final VoidCallback failureCallback;
    public final BooleanCallback listener;
    public final boolean flagEnabled;
    public final HashMap extras;

    public LiveDetectTask(Context context,ArrayList candidates,LiveDetectCoordinator coordinator,long timeoutMillis,VoidCallback successCallback,Long timestamp,VoidCallback failureCallback,BooleanCallback listener,boolean flagEnabled,HashMap extras){
        this.context=context;
        this.candidates=candidates;
        this.coordinator=coordinator;
        this.timeoutMillis=timeoutMillis;
        this.successCallback=successCallback;
        this.timestamp=timestamp;
        this.failureCallback=failureCallback;
        this.listener=listener;
        this.flagEnabled=flagEnabled;
        this.extras=extras;
    }

    @Override
    public final void run(){
        // Arguments go through in constructor order with no checks, so null candidates, callbacks
        // or extras reach the coordinator exactly as given.
        LiveDetectCoordinator.dispatchLoad(context,candidates,coordinator,timeoutMillis,successCallback,timestamp,failureCallback,listener,flagEnabled,extras);
    }
}
