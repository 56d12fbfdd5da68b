package callback;

/**
 * Listener of the multimedia choice window (ViewFactory.createSelectionView): the text of the
 * picked option on confirm, the cancel button, or a tap on the area around the window.
 */
public interface TeamProfileRepository {
    void onSelect(String option);

    void onCancel();

    void onDismiss();
}
