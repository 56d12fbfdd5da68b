/*
 * Opens a payment flow for a user with a group of pay options, a host MVP view, and a Kotlin
 * no-argument callback that returns Unit.
 */
package purchase;

import android.content.Context;

import com.zendator.framework.data.pay.PayListGroupBean;
import com.zendator.galnoto.base.mvp.MvpView;
import com.zendator.galnoto.user.beans.SimpleUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PayDialogLauncher {

    void launchPay(Context context, SimpleUserInfo userInfo, PayListGroupBean payListGroupBean, MvpView host, Function0<Unit> callback);
}
