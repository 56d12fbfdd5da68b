package app.verify.view;

/**
 * Verification status contract: in review, rejected, passed or unverified.
 */
public interface ListActionView {

    void startLoading();

    void hideLoading();

    void onComplete();

    void showInReview();

    void showRejected();

    void showPassed();

    void showUnverified();
}
