package app.player;

import android.os.Bundle;

import app.progress.BaseDialogFragment;
import com.zendator.galnoto.base.mvp.IBaseView;

/**
 * onResume2 returns a boolean. The listener type comes from BaseDialogFragment, not this package.
 * The same contract as IBaseView under other names: each IBaseView method calls its twin here.
 */
public interface PlayerView extends IBaseView {
    void setTitle3(String title);

    void setVisible(boolean visible);

    void setProgress4(int progress);

    void release();

    boolean onResume2();


    void pause();

    void resume();

    void setListener3(BaseDialogFragment.LoadingDialogListener listener);

    void restoreState(Bundle savedInstanceState);

    @Override
    default void showToast(String msg) { setTitle3(msg); }

    @Override
    default void showToast(int id) { setProgress4(id); }

    // The screens and presenters also call it by this name.
    default void showToastRes(int id) { showToast(id); }

    @Override
    default void showLoadingProgress() { release(); }

    @Override
    default void showLoadingProgress(BaseDialogFragment.LoadingDialogListener onLoadingDialogListener) {
        setListener3(onLoadingDialogListener);
    }

    @Override
    default void showLoadingProgress(boolean cancelAble) { setVisible(cancelAble); }

    @Override
    default void dismissLoadingProgress() { resume(); }

    @Override
    default void finishActivity() { pause(); }

    @Override
    default boolean isFinish() { return onResume2(); }

    @Override
    default void setResultBundle(Bundle bundle) { restoreState(bundle); }
}
