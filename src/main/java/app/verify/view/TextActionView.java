package app.verify.view;

/**
 * Single callback of the education verification page: shows why the last verification failed.
 */
public interface TextActionView {

    void showFailReason(String reason);
}
