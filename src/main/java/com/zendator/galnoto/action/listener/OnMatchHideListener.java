package com.zendator.galnoto.action.listener;

/**
 * Told once the match overlay has been dismissed, so the host hides its container.
 */
public interface OnMatchHideListener {
    void hideMatch();
}
