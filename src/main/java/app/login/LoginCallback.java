package app.login;

/**
 * The end of a login to a service with the account's tokens: success, or failure with a message
 * to show.
 */
public interface LoginCallback {
    void onSuccess();

    void onFailure(String errorMessage);
}
