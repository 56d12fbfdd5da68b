package com.zendator.galnoto.base.mvvm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.MutableLiveData;

import app.util.DeviceUtils;

import com.zendator.core.network.NetworkServices;
import com.zendator.shared.data.proguard.NotProguard;

/**
 * Base ViewModel class.
 * Posts base events and toast messages to the activity through live data.
 */
public class BaseMvvmViewModel<T extends ModelHandler> implements View.OnClickListener, NotProguard {
    /**
     * Event codes posted on baseLiveData. BaseMvvmActivity.handleBaseEvent switches on these exact
     * values.
     */
    public static final int SHOW_NETWORK_LOADING = 1;
    public static final int DISMISS_NETWORK_LOADING = 2;
    public static final int JUMP_ACTIVITY = 3;
    public static final int FINISH_ACTIVITY = 4;

    protected MutableLiveData baseLiveData = new MutableLiveData();
    protected MutableLiveData toastLiveData = new MutableLiveData();
    protected Bundle jumpBundle = new Bundle();
    protected T model;

    protected void setModel(T t) {
        this.model = t;
    }

    public void setArguments(Bundle arguments) {
        // Both forwarders do nothing until setModel has been called.
        if (model != null) model.onArguments(arguments);
    }

    public void setIntent(Intent intent) {
        if (model != null) model.onIntent(intent);
    }

    /**
     * Called when the view is attached.
     */
    public void attachView() {
    }

    /**
     * Cancels the network requests tagged with this view model.
     */
    public void detachView() {
        // Only requests tagged with getHttpTag are cancelled. The tag is derived from this
        // instance, so requests must be sent with the same tag to be cancelled here.
        NetworkServices.INSTANCE.getRequestCanceller().cancel(getHttpTag());
    }

    public MutableLiveData getBaseLiveData() {
        return baseLiveData;
    }


    protected String getHttpTag() {
        return DeviceUtils.instance.describeObject(this);
    }

    public Bundle getJumpBundle() {
        return jumpBundle;
    }

    public MutableLiveData getToastLiveData() {
        return toastLiveData;
    }

    /**
     * Basic click listener.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        // Reserved for subclass implementation
    }

    public void onResume() {
        // Reserved for additional resume logic
    }

    public void onPause() {
        // Reserved for additional pause logic
    }

    public void onStart() {
        // Reserved for additional start logic
    }

    public void onStop() {
        // Reserved for additional stop logic
    }

    public void onRestart() {
        // Reserved for additional restart logic
    }
}
