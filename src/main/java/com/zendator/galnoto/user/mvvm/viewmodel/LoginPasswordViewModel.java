/*
 * Drives a login form. onClick routes taps, and for the login button it checks that the model's
 * phone and password are both non-empty before loginForCode sends them through TestLoginApi.
 * Progress goes out on baseLiveData, with 1 before the request and 2 after either outcome. Failure
 * messages go to toastLiveData. On success the LoginBean is stored and loginPasswordLiveData posts
 * 1.
 */
package com.zendator.galnoto.user.mvvm.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvvm.BaseMvvmViewModel;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.user.beans.LoginBean;

import login.LoginPhoneModel;

import app.api.TestLoginApi;

public class LoginPasswordViewModel extends BaseMvvmViewModel<LoginPhoneModel> {
    public static final int LOADING_PROFILE = 1;
    private LoginBean loginBean;
    private MutableLiveData loginPasswordLiveData;
    private String warnText;

    public LoginPasswordViewModel() {
        setModel(new LoginPhoneModel());
        loginPasswordLiveData = new MutableLiveData();
    }

    public LoginPasswordViewModel(LoginPhoneModel loginPhoneModel) {
        setModel(loginPhoneModel);
        loginPasswordLiveData = new MutableLiveData();
    }

    private void loginForCode() {
        baseLiveData.postValue(1);

        // The two fields are read at the moment of sending, so edits made while the request is in
        // flight are not included.
        new TestLoginApi(getHttpTag(), model.getPhone().get(), model.getPassword().get()).login(new HttpCallback<LoginBean>() {
            @Override
            public void onFailure(int code, String msg) {
                baseLiveData.postValue(2);
                toastLiveData.postValue(msg);
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                baseLiveData.postValue(2);
                // Stored before posting, so an observer that reacts to 1 can already read it
                // through getLoginBean.
                LoginPasswordViewModel.this.loginBean = loginBean;
                loginPasswordLiveData.postValue(1);
            }

        });
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public MutableLiveData getLoginPasswordLiveData() {
        return loginPasswordLiveData;
    }

    public LoginPhoneModel getLoginPhoneModel() {
        return model;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvInvalidCode) {
            // The id checks run in order: tvInvalidCode first, then any id other than btnLogin
            // goes to the base handler, so only btnLogin reaches the empty-field check.
            baseLiveData.postValue(4);
        } else if (view.getId() != R.id.btnLogin) {
            super.onClick(view);
        } else if (TextUtils.isEmpty((CharSequence) model.getPhone().get()) || TextUtils.isEmpty((CharSequence) model.getPassword().get())) {
            warnText = "验证码输入错误！请重新输入";
            toastLiveData.postValue("验证码输入错误！请重新输入");
        } else {
            loginForCode();
        }
    }
}
