/*
 * Callbacks for a social account authorization screen: loading, the SnsAuthInfoBean details, and
 * finishing with a result.
 */
package app.verify.view;

import app.view4.MvpView;
import com.zendator.galnoto.base.mvp.IBaseView;
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean;

public interface SnsAuthView extends IBaseView, MvpView {

    void showAuthLoading();

    void showAuthInfo(SnsAuthInfoBean authDetail);

    void finishWithResult();
}
