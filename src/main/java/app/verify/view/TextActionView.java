package app.verify.view;

/**
 * Single-callback contract that submits verification with a token.
 */
public interface TextActionView {

    void submitVerify(String token);
}
