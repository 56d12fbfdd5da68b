package app.verify.view;

import app.view4.BaseView;
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean;

/**
 * Contract for showing a loading state and then the SNS authorization details.
 */
public interface SnsAuthView extends BaseView {

    void showAuthLoading();

    void showAuthInfo(SnsAuthInfoBean authDetail);
}
