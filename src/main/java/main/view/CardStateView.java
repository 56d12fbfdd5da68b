package main.view;

/**
 * Tab and toolbar updates; updateToolbar takes three independent flags.
 */
public interface CardStateView {
    void onTabSelected(int tab);

    void resetTab(int tab);

    void updateToolbar(boolean visible, boolean enabled, boolean animated);
}
