/*
 * Handle to a running submission; its only operation is cancel.
 */
package com.zendator.galnoto.profileflow.bridge;

public interface SubmitHandle {
    void cancel();
}
