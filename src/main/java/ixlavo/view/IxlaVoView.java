/*
 * MVI host contract for a multi-step screen: it shows or hides loading, moves to a numbered step,
 * shows the interest guide, launches a match, and handles back and two retry paths.
 */
package ixlavo.view;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel;
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData;

public interface IxlaVoView extends MviHost {
    void hideProgress();

    void launchMatch(IxlaVoMatchLaunchData ixlaVoMatchLaunchData);

    void onBack();

    void onRetry();

    void onRetry2();

    void setStep(int step);

    void showInterestGuide(IxlaVoInterestGuideUiModel ixlaVoInterestGuideUiModel);

    void showLoading();
}
