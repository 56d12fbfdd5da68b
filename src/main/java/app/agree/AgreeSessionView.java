/*
 * Session screen callbacks: refreshing the list, messages, users joining and leaving, input state,
 * mute, retry, empty, error, progress, toast, badge and per-index session updates. The default
 * appendText passes the view itself, with its span and int, to the nested SpanHelper, so
 * implementers need not override it.
 */
package app.agree;

import android.text.SpannableString;

import com.zendator.shared.data.message.SessionUserBean;
import com.zendator.galnoto.agree.bean.AgreeSessionBean;

import app.view4.MvpView;

public interface AgreeSessionView extends MvpView {

    void refreshList();

    void hideLoading2();

    void showMessage(String message, String content, int type);

    void addUser(SessionUserBean session);

    void removeUser(SessionUserBean session);

    void finishSession();

    void setInputEnabled(boolean enabled);

    void hideKeyboard();

    void setMuted(boolean muted);

    void showRetry();

    void clearInput();

    void scrollToTop();

    void showEmpty();

    void setVisible2(boolean visible2);

    void showError(int error);

    void setProgress2(int type);

    void showToast(String hint);

    void updateSession(int index, SessionUserBean author, AgreeSessionBean agreeAuthor);

    void showBadge(String status, int color);

    default void appendText(SpannableString spannableString, int i) {
        SpanHelper.appendSpan(this, spannableString, i);
    }

    /**
     * As a class nested in an interface it is implicitly public and static, and being abstract it
     * is used only through its static method.
     */
    abstract class SpanHelper {
        public static void appendSpan(AgreeSessionView agreeSessionView, SpannableString spannableString, int type) {
        }
    }

}
