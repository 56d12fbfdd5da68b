/*
 * Declares a payment screen on MviHost: loadPayInfo and submitPay are suspend-style methods seen
 * from Java through a Continuation, and the void methods are success and dialog callbacks.
 */
package app.pay;

import com.zendator.framework.data.pay.PayInfoBean;
import com.zendator.galnoto.base.mvi.MviHost;

import kotlin.coroutines.Continuation;

public interface PayView extends MviHost {
    Object loadPayInfo(Continuation cont);

    Object submitPay(PayInfoBean payInfo, Continuation cont);

    void onPaySuccess();

    void dismissDialog();
}
