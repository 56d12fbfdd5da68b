package app.contract;

import app.view4.LoadingController;
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType;

/**
 * The soul-test questions page as its presenter drives it: the loading state, the step buttons
 * for the current question, and where the page goes once the answers are saved.
 */
public interface PrivaTraQuestionsView {
    LoadingController getLoadingController();

    /** Question index of count, and whether the current question is answered. */
    void updateNavigation(int index, int count, boolean selected);

    void finishWithResult();

    void openResultPage(PrivaTraEntryType type);
}
