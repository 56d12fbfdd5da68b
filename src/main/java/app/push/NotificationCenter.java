package app.push;

import app.text.LabeledText;

/**
 * Where a screen registers for the custom notifications of one target (the handler's label).
 */
public interface NotificationCenter {
    void register(LabeledText handler);

    void unregister(String label);
}
