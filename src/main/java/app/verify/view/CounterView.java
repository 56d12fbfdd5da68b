package app.verify.view;

/**
 * Step navigation contract: jump to an index, advance one step, or finish.
 */
public interface CounterView {

    void showLoading(int action);

    void hideLoading();

    void goToStep(int index);

    void nextStep();

    void onComplete();
}
