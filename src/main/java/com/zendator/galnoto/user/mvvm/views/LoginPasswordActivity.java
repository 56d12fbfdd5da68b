/*
 * Hosts the login form. setupBinding creates the view model and observes its result LiveData.
 * isImmersive binds the phone and password fields and the click listener into the layout binding.
 * When the result is 1, a ProfileLoadingDialog opens with the stored LoginBean. jumpActivity
 * starts MainTabMvpActivity in a fresh task, carrying the view model's jump bundle.
 */
package com.zendator.galnoto.user.mvvm.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvvm.BaseMvvmActivity;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.user.mvvm.viewmodel.LoginPasswordViewModel;

import app.binding.LoginPasswordBinding;
import app.dialog.ProfileLoadingDialog;

public class LoginPasswordActivity extends BaseMvvmActivity<LoginPasswordViewModel, LoginPasswordBinding> {
    private void initViews2() {
        showKeyboard(((LoginPasswordBinding) binding).bioInput);
    }

    private void showLoginDialog(Integer loginState) {
        // Only 1 opens the dialog and other values are ignored. A null value would throw on
        // unboxing.
        if (loginState.intValue() == 1) {
            ProfileLoadingDialog profileLoadingDialog = new ProfileLoadingDialog(((LoginPasswordViewModel) viewModel).getLoginBean());
            profileLoadingDialog.showIn(getSupportFragmentManager());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initPage(Bundle bundle) {
        // The Handler is bound to the calling thread's looper, so the keyboard call runs on that
        // thread 100 ms later rather than during initPage itself.
        new Handler().postDelayed(() -> initViews2(), 100);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public boolean isImmersive() {
        // Binding setup happens as a side effect of this method, so the fields and click listener
        // are wired only once the base class calls isImmersive.
        initSystemBars();
        ((LoginPasswordBinding) binding).setName(((LoginPasswordViewModel) viewModel).getLoginPhoneModel().getPhone());
        ((LoginPasswordBinding) binding).setBio(((LoginPasswordViewModel) viewModel).getLoginPhoneModel().getPassword());
        ((LoginPasswordBinding) binding).setClickListener((LoginPasswordViewModel) viewModel);
        return true;
    }

    @Override
    protected void jumpActivity() {
        Intent intent = new Intent(this, MainTabMvpActivity.class);
        intent.putExtras(((LoginPasswordViewModel) viewModel).getJumpBundle());
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
        // Together they clear the existing task, so Back from the main screen does not return
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void setupBinding() {
        // The view model must be bound before its LiveData is observed, because the observer line
        // reads viewModel.
        bindViewModel(new LoginPasswordViewModel());
        ((LoginPasswordViewModel) viewModel).getLoginPasswordLiveData().observe(this, value -> showLoginDialog((Integer) value));
    }
}
