/*
 * Base activity for data-binding screens driven by a BaseMvvmViewModel. onCreate inflates the
 * layout through DataBindingUtil, lets the subclass set up the binding and views, and sizes the
 * status and navigation bar placeholders from the stored window snapshot. It then observes the
 * view model's two LiveData streams: integer base events become loading, navigation and finish
 * actions, and strings become toasts. Lifecycle callbacks go to the view model after the framework
 * call, and onDestroy detaches it. The loading dialog and the toast are each one reused instance.
 */
package com.zendator.galnoto.base.mvvm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zendator.shared.data.DeviceWindowSnapshot;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.log.AppLog;
import app.player.PlayerView;
import app.progress.BaseDialogFragment;

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.legacy.compat.R;

public abstract class BaseMvvmActivity<T1 extends BaseMvvmViewModel, T2 extends ViewDataBinding> extends AppCompatActivity implements PlayerView {
    protected ViewDataBinding binding;
    protected BaseMvvmViewModel viewModel;
    protected BaseDialogFragment loadingDialog;
    protected Bundle savedState;
    private Toast toast;

    @Override
    public boolean onResume2() {
        return this.isFinishing();
    }

    protected abstract int getLayoutId();

    /**
     * viewModel must be set, here or directly, before initViews returns in onCreate. onCreate
     * reads it right after that, and a null there throws inside the try, which logs and finishes
     * the activity.
     */
    protected void bindViewModel(BaseMvvmViewModel cls) {
        this.viewModel = cls;
        cls.attachView();
    }
    protected void showKeyboard(View view) {
        // The keyboard is requested only when the view actually took focus, and SHOW_IMPLICIT
        // marks the request as not made directly by the user.
        if (view.requestFocus()) {
            InputMethodManager input = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (input != null) {
                input.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    protected abstract void initViews();

    public abstract boolean isImmersive();

    protected abstract void setupBinding();

    @Override
    public void pause() {
        this.finish();
    }

    @Override
    public void resume() {
        // A finishing activity leaves the dialog alone; otherwise the loading dialog, if it was
        // ever created, is dismissed with state loss allowed, so this also works after the
        // activity state is saved.
        if (this.isFinishing()) return;
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void release() {
        this.showLoadingProgress(true);
    }

    @Override
    public void setListener3(BaseDialogFragment.LoadingDialogListener listener) {
        this.showLoadingProgress(false);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Copies the bundle's entries into a fresh Intent and sets it with RESULT_OK; the activity
        // is not finished here, so the caller receives it only when this activity later finishes.
        Intent dat = new Intent();
        dat.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, dat);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        int res = this.getLayoutId();
        // DataBindingUtil both inflates getLayoutId's layout as the content view and returns its
        // binding, so the views exist before setupBinding and the findViewById lookups run.
        binding = DataBindingUtil.setContentView(this, res);
        // Everything after inflation is guarded: an exception from subclass setup, view model
        // wiring or initPage is logged and the activity finishes.
        try {
            setupBinding();
            isImmersive();
            DeviceWindowSnapshot settings = RuntimeRegistry.INSTANCE.getRuntimeStateReader().load();
            View statusBarPlaceView = this.findViewById(R.id.vStatusBarPlace);
            // A zero height in the snapshot leaves the placeholder at the height its layout
            // declared; the navigation bar placeholder follows the same rule.
            if (statusBarPlaceView != null && settings.getStatusBarHeight() != 0)
                statusBarPlaceView.getLayoutParams().height = settings.getStatusBarHeight();
            View navigationPlaceView = this.findViewById(R.id.vNavigationBarPlace);
            if (navigationPlaceView != null && settings.getNavigationBarHeight() != 0)
                navigationPlaceView.getLayoutParams().height = settings.getNavigationBarHeight();
            this.initViews();

            // Both observers are tied to this activity's lifecycle, so they receive values only
            // while it is at least started and are removed on destroy.
            viewModel.getBaseLiveData().observe(this, data -> handleBaseEvent((Integer) data));
            viewModel.getToastLiveData().observe(this, data -> this.setTitle3((String) data));

            initPage(savedInstanceState);
        } catch (Exception exception) {
            AppLog.errorWithThrowable("legacy_compat_start_activity", "activity exception : ", exception);
            finish();
        }

    }

    protected abstract void initPage(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a view model that was never set, for instance when onCreate failed
        // early; detachView cancels the view model's tagged network requests.
        if (viewModel != null) {
            viewModel.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewModel != null) {
            viewModel.onPause();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (viewModel != null) {
            viewModel.onRestart();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.onResume();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewModel != null) {
            viewModel.onStart();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.onStop();
        }

    }

    protected abstract void jumpActivity();

    /**
     * Maps the view model's base event codes. 1 (SHOW_NETWORK_LOADING) calls release, which asks
     * showLoadingProgress(true), and 2 (DISMISS_NETWORK_LOADING) calls resume, which dismisses the
     * loading dialog. 3 (JUMP_ACTIVITY) calls jumpActivity, and 4 (FINISH_ACTIVITY) finishes; any
     * other value does nothing.
     */
    private void handleBaseEvent(Integer data) {
        switch (data) {
            case 1:
                this.release();
                break;
            case 2:
                this.resume();
                break;
            case 3:
                this.jumpActivity();
                break;
            case 4:
                this.finish();
                break;
        }
    }

    @Override
    public void setTitle3(String title) {
        // One Toast is created lazily with empty text and reused, so each call only swaps its text
        // and shows it again.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(title);
        toast.show();
    }

    @Override
    public void setVisible(boolean cancelable) {
        // Does nothing once finishing; the dialog fragment is created once, then shown only when
        // it has no dialog yet or its dialog is hidden, with cancelable applied on each show.
        if (this.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new BaseDialogFragment();
        }
        if ((loadingDialog.getDialog() == null || !loadingDialog.getDialog().isShowing())) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show(this.getSupportFragmentManager(), "loading");
            // Runs the show transaction at once instead of on a later main-loop pass, so the
            // fragment is added when this returns.
            this.getSupportFragmentManager().executePendingTransactions();
        }
    }

    protected void initSystemBars() {
        setTransparentSystemBars();
    }

    private void setTransparentSystemBars() {
        // 状态栏使用深色图标，内容延伸到状态栏下方
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        this.getWindow().getDecorView().setSystemUiVisibility(flags);

        // Combined with layout-fullscreen, the transparent color lets the content drawn beneath
        // the status bar show through instead of the bar's own color.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void setProgress4(int resourcesTag) {
        // Resolves the string resource and shows it through the shared toast in setTitle3.
        this.setTitle3(this.getString(resourcesTag));
    }

}
