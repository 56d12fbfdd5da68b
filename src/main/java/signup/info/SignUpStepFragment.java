/*
 * Base fragment for sign-up steps that calls onReady at most once per instance, after the view
 * listeners are set up and the fragment is resumed, whichever happens last. initListeners and
 * onResume each record their part and call loadIfReady, so either order works. getSignUpActivity
 * returns the host only when it is a SignUpCompleteInfoActivity, and null otherwise.
 */
package signup.info;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.presenter2.BindingFragment;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.user.signupinfo.activity.SignUpCompleteInfoActivity;

import androidx.viewbinding.ViewBinding;

public abstract class SignUpStepFragment<T2 extends ViewBinding> extends BindingFragment<BaseMvpPresenter<?, ?>, T2> {

    private boolean dataLoaded;
    private boolean viewCreated;

    private final void loadIfReady() {
        // All three conditions must hold. For example, if initListeners runs before the fragment
        // is resumed, isResumed is false here, and the later onResume call triggers onReady.
        if (this.viewCreated && isResumed() && !this.dataLoaded) {
            // Set before onReady runs, so a nested call back into loadIfReady or a later resume
            // cannot run onReady a second time.
            this.dataLoaded = true;
            onReady();
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        this.viewCreated = true;
        loadIfReady();
    }

    public final SignUpCompleteInfoActivity getSignUpActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SignUpCompleteInfoActivity) {
            return (SignUpCompleteInfoActivity) activity;
        }
        // Also null while the fragment is detached, because getActivity returns null then.
        return null;
    }

    public void onReady() {
    }

    public boolean isLoadRequired() {
        return false;
    }

    public void onFragmentHidden() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfReady();
    }

    public abstract void loadData();
}
