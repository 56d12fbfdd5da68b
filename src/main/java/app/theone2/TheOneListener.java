/*
 * Callbacks for "the one" match events. Most pass the session user together with the current state
 * bean. showAcceptPopUp instead takes the popup data, and setBusy takes a flag. Implementers
 * receive request outcomes (accepted, declined, timeout) and match lifecycle steps (start, ready,
 * update, pause, resume, cancel, fail, end).
 */
package app.theone2;

import com.zendator.shared.data.message.SessionUserBean;
import com.zendator.galnoto.user.theone.bean.TheOneAcceptPopUp;
import com.zendator.galnoto.user.theone.bean.TheOneStateBean;

public interface TheOneListener {
   void onRequestAccepted(SessionUserBean user, TheOneStateBean state);

   void onRequestDeclined(SessionUserBean user, TheOneStateBean state);

   void onRequestTimeout(SessionUserBean user, TheOneStateBean state);

   void onMatchStart(SessionUserBean user, TheOneStateBean state);

   void onMatchEnd(SessionUserBean user, TheOneStateBean state);

   void showAcceptPopUp(TheOneAcceptPopUp popUp);

   void onMatchCancelled(SessionUserBean user, TheOneStateBean state);

   void onMatchPaused(SessionUserBean user, TheOneStateBean state);

   void onMatchResumed(SessionUserBean user, TheOneStateBean state);

   void setBusy(boolean busy);

   void onMatchReady(SessionUserBean user, TheOneStateBean state);

   void onMatchUpdated(SessionUserBean user, TheOneStateBean state);

   void onMatchFailed(SessionUserBean user, TheOneStateBean state);
}
