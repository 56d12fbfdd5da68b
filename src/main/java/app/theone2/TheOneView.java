/*
 * MVP view contract that shows a question or an answer for a user and state with extra text and
 * push context, and sets loading and visibility.
 */
package app.theone2;

import app.view4.MvpView;

import com.zendator.shared.data.message.SessionUserBean;
import com.zendator.galnoto.message.beans.QaPushContext;
import com.zendator.galnoto.user.theone.bean.TheOneStateBean;

public interface TheOneView extends MvpView {
   void onDismiss();

   void showQuestion(SessionUserBean user, TheOneStateBean state, String extra, QaPushContext pushContext);

   void setLoading(boolean loading);

   void showAnswer(SessionUserBean user, TheOneStateBean state, String extra, QaPushContext pushContext);

   void setVisible(boolean visible);
}
