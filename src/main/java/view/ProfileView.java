package view;

import com.zendator.galnoto.base.mvi.MviHost;

/**
 * MVI host contract for showing profile info and confirming.
 */
public interface ProfileView extends MviHost {

    void updateInfo(String img, int gender, boolean isBlack, String summary);

    void onConfirm();
}
