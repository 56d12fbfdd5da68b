/*
 * Verifies the code for the currently bound phone number, the first step of a rebind. On success,
 * it opens RebindNewPhoneActivity, forwards the phone number and country code, returns RESULT_OK
 * and finishes. initView changes one label's text.
 */
package com.zendator.galnoto.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import account.login.VerifyCodePresenter;

import app.binding.VerifyCodeBinding;

import com.zendator.galnoto.account.model.RebindOldVerifyModel;
import com.zendator.galnoto.user.beans.LoginBean;

public final class RebindOldVerifyActivity extends AbsVerifyCodeActivity<VerifyCodePresenter> {

    @Override
    public void onLoginSuccess(LoginBean loginBean, boolean isNewUser) {
        Intent intent = new Intent(this, RebindNewPhoneActivity.class);
        VerifyCodePresenter presenter = this.getPresenter();
        CharSequence phone = presenter != null ? presenter.getMobile2() : null;
        // The extra is added only for a non-empty value. For example, a null or "" number leaves
        // the key absent instead of storing an empty string. The country code check below works
        // the same way.
        if (!(phone == null || phone.length() == 0)) {
            VerifyCodePresenter p2 = this.getPresenter();
            intent.putExtra("phone_number", p2 != null ? p2.getMobile2() : null);
        }
        VerifyCodePresenter p3 = this.getPresenter();
        CharSequence countryCode = p3 != null ? p3.getCountryCode3() : null;
        if (!(countryCode == null || countryCode.length() == 0)) {
            VerifyCodePresenter p4 = this.getPresenter();
            intent.putExtra("country_code", p4 != null ? p4.getCountryCode3() : null);
        }
        // The next screen is started before this one finishes, so the rebind flow continues
        // without returning to the caller first.
        this.startActivity(intent);
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter(this, this, new RebindOldVerifyModel());
    }

    @Override
    protected void initView() {
        // Only the fourth code label is changed here; the rest of the base layout is left as set
        // up by super.initView.
        super.initView();
        {
            VerifyCodeBinding binding = this.getBinding();
            if (binding != null) {
                TextView view = binding.fourthCodeText;
                if (view != null) {
                    view.setText(2131823410);
                }
            }
        }
    }
}
