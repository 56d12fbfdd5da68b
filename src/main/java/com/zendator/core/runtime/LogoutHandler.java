/*
 * Single entry point that carries out a logout.
 */
package com.zendator.core.runtime;

public interface LogoutHandler {
    void logout();
}
