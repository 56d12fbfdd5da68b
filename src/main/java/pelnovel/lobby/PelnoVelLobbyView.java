/*
 * MVI host view contract for a step-based lobby screen, covering progress display, toasts, step
 * changes and back, retry and skip actions.
 */
package pelnovel.lobby;

import com.zendator.galnoto.base.mvi.MviHost;

public interface PelnoVelLobbyView extends MviHost {

    void hideProgress();

    void onBack();

    void onRetry();

    void onSkip();

    void setStep(int i);

    void showProgress();

    void showToast(String source);
}
