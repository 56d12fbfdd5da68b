package com.zendator.galnoto.profileflow.bridge;

/**
 * Reports the terminal UI action requested when a profile flow finishes.
 */
public enum ProfileFlowCompletion {
    /**
     * These are the values ProfileFlowBridge.resolveCompletion returns for given launch data.
     */
    FINISH,
    SHOW_CERTIFY_GUIDE,
    SHOW_NOTIFICATION,
}
