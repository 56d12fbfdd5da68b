package shared.common.app.user.listener;

import com.zendator.galnoto.user.activity.SignUpNameActivity;
import com.zendator.galnoto.views.BottomBirthDayView;

/**
 * The sign-up birthday picker's listener: the picked date is kept and shown, the next button is
 * re-checked, and the picker closes.
 */
public class BirthdaySelectListener implements BottomBirthDayView.BirthdaySelectListener {
    private final SignUpNameActivity activity;

    public BirthdaySelectListener(SignUpNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBirthdaySelected(String birthday) {
        SignUpNameActivity.getBirthdayText(activity).setText(SignUpNameActivity.setBirthday(activity, birthday));
        SignUpNameActivity.refreshNextButton(activity);
    }

    @Override
    public void onDismiss() {
        activity.dismissBottomView();
    }
}
