package regard;

import com.zendator.framework.data.pay.PayInfoBean;

/**
 * View callbacks for a payment flow: loading, the result, a failure with its PayInfoBean, and
 * closing the dialog.
 */
public interface PayView {
    void hidePayDialog();

    void showPayFailed(PayInfoBean payInfoBean);

    void showPayLoading();

    void showPayResult(PayInfoBean payInfoBean);
}
