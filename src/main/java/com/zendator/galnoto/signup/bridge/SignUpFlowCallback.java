/*
 * Callback interface that reports a single boolean outcome through onResult.
 */
package com.zendator.galnoto.signup.bridge;

public interface SignUpFlowCallback {
    void onResult(boolean success);
}
