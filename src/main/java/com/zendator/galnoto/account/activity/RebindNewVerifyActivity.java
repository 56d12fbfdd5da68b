/*
 * Verifies the code sent to the new phone number during a phone rebind. VerifyCodePresenter uses
 * RebindNewVerifyModel for this step. On success, it posts a "rebind_phone" event carrying the new
 * number and returns RESULT_OK. initView changes the text of the two code labels.
 */
package com.zendator.galnoto.account.activity;

import android.app.Activity;
import android.widget.TextView;

import account.login.VerifyCodePresenter;

import app.binding.VerifyCodeBinding;
import app.event.EventData;
import app.event.bus.EventBus;

import com.zendator.galnoto.account.model.RebindNewVerifyModel;
import com.zendator.galnoto.user.beans.LoginBean;

public final class RebindNewVerifyActivity extends AbsVerifyCodeActivity<VerifyCodePresenter> {

    @Override
    public void onLoginSuccess(LoginBean loginBean, boolean isNewUser) {
        // The event is keyed by this activity's hash code, which identifies which instance sent
        // it.
        EventData event = new EventData(String.valueOf(this.hashCode()));
        VerifyCodePresenter presenter = this.getPresenter();
        // The payload is null when no presenter exists; otherwise it is the number the code was
        // verified for.
        event.setPayload(presenter != null ? presenter.getMobile2() : null);
        EventBus.shared.dispatchWithData("rebind_phone", event);
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter(this, this, new RebindNewVerifyModel());
    }

    @Override
    protected void initView() {
        // The base setup runs first, then the two labels are given this screen's texts. Each
        // change is skipped if the binding or its view is null.
        super.initView();
        {
            VerifyCodeBinding binding = this.getBinding();
            if (binding != null) {
                TextView view = binding.thirdCodeText;
                if (view != null) {
                    view.setText(2131821227);
                }
            }
        }
        {
            TextView view = null;
            VerifyCodeBinding binding = this.getBinding();
            if (binding != null) {
                view = binding.fourthCodeText;
            }
            if (view != null) {
                view.setText(2131823405);
            }
        }
    }
}
