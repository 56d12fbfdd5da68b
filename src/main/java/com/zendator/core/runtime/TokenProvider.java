/*
 * Supplies the current token string on request.
 */
package com.zendator.core.runtime;

public interface TokenProvider {
    String getToken();
}
