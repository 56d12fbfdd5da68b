/*
 * MVI host view contract that mixes immediate UI commands with suspending operations. Methods that
 * take a Continuation and return Object follow the Kotlin suspend calling convention: they either
 * return a result directly or return the suspension marker and resume later through the
 * continuation. These cover pay routes, loading room info, saving a preference mode, and updating
 * a location from three strings and two double values. The other methods show dialogs, loading,
 * messages, invite cards or room codes, navigate, refresh the list or finish the page.
 */
package pelnovel.party;

import com.zendator.core.route.table.originalapp.FeaturePayRoute;
import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode;
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs;

import kotlin.coroutines.Continuation;

public interface LorroRoView extends MviHost {

    void dismissDialog3();

    void finishPage();

    Object handlePayRoute(FeaturePayRoute route, Continuation continuation);

    Object loadRoomInfo(String str, Continuation continuation);

    void navigateTo(String str);

    void openTableChat(PelnoVelTableChatOpenArgs pelnoVelTableChatOpenArgs);

    void refreshList();

    Object savePreference(PelnoVelPreferenceMode pelnoVelPreferenceMode, Continuation continuation);

    void showDialog(String str);

    void showInviteCard(String str, String str2, String str3, int i);

    void showLoading();

    void showMessage(String message);

    void showRoomCode(String roomCode);

    Object updateLocation(String str, String str2, String str3, double d, double d2, Continuation continuation);
}
