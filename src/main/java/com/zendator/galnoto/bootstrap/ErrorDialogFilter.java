package com.zendator.galnoto.bootstrap;

import com.zendator.core.network.IntegerFilter;
import com.zendator.galnoto.http.DialogErrorHandler;

/**
 * Delegates the error-dialog check to {@link DialogErrorHandler}.
 */
final class ErrorDialogFilter implements IntegerFilter {

    public ErrorDialogFilter() {}

    @Override
    public boolean accept(Integer status) {
        // The boxed status, which may be null, is passed to handleTimeOutCode unchanged.
        return DialogErrorHandler.Companion.handleTimeOutCode(status);
    }
}
