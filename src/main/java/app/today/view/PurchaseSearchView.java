/*
 * Opens purchase windows, either for searching a user or for a pay list; each call takes a
 * context, an MvpView, an autoProcess flag and a callback. DefaultImpls gives
 * preparePurchaseSearchUserWindow a default for autoProcess, using Kotlin's mask convention for
 * default arguments.
 */
package app.today.view;

import android.content.Context;

import app.player.PlayerView;
import com.zendator.framework.data.pay.PayListGroupBean;
import com.zendator.galnoto.base.mvp.MvpView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PurchaseSearchView {
    void preparePurchaseSearchUserWindow(Context context,
            String toUserUid,
            String checkId,
            PlayerView playerView,
            MvpView view,
            boolean autoProcess,
            Function0<Unit> callback);

    void showPayListWindow(Context context,
            PayListGroupBean payListGroupBean,
            MvpView mvpView,
            boolean autoProcess,
            Function0<Unit> callback);

    abstract class DefaultImpls {
        // Applies the default value for autoProcess when flagged in mask.
        public static void preparePurchaseSearchUserWindow$default(PurchaseSearchView searchView, Context context, String toUserUid, String checkId, PlayerView playerView, MvpView view, boolean autoProcess, Function0<Unit> callback, int mask, Object superCall) {
            // A non-null superCall means a super call with default arguments, and this helper
            // rejects it with UnsupportedOperationException.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preparePurchaseSearchUserWindow");
            } else {
                // Bit 32 marks the sixth parameter, autoProcess. The other parameters have no
                // default and pass through as given.
                if ((mask & 32) != 0) {
                    autoProcess = false;
                }

                searchView.preparePurchaseSearchUserWindow(context, toUserUid, checkId, playerView, view, autoProcess, callback);
            }
        }
    }
}
