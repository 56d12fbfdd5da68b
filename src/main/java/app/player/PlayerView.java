package app.player;

import android.os.Bundle;

import app.progress.BaseDialogFragment;

/**
 * onResume2 returns a boolean. The listener type comes from BaseDialogFragment, not this package.
 */
public interface PlayerView {
    void setTitle3(String title);

    void setVisible(boolean visible);

    void setProgress4(int progress);

    void release();

    boolean onResume2();


    void pause();

    void resume();

    void setListener3(BaseDialogFragment.LoadingDialogListener listener);

    void restoreState(Bundle savedInstanceState);
}
