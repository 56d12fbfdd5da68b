/*
 * View contract for the main home screen, extending Callback2: it dismisses dialogs, shows or
 * clears praise notifications, toggles refreshing, controls the service entry and its state, shows
 * no-network, verify, check-reason and message states, and handles back presses.
 */
package purchase;

import app.bridge.Callback2;

import com.zendator.shared.data.user.CheckReason;
import com.zendator.galnoto.user.beans.PraiseNotifyData;
import com.zendator.galnoto.user.model.MainHomeServiceEntryState;

public interface MainHomeView extends Callback2 {

    void dismissDialogs();

    void showPraiseNotify(PraiseNotifyData notify);

    void clearPraise();

    void showRefreshing();

    void hideRefreshing();

    void hideServiceEntry();

    void showNoNetwork();

    void showVerify();

    void setPraiseVisible(boolean visible);

    void showCheckReason(CheckReason reason);

    void showServiceEntry();

    void showMessages();

    void onBackPressed();

    void setServiceEntryState(MainHomeServiceEntryState state);
}
