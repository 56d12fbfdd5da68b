package com.zendator.core.runtime

import delegate.PropertyDelegate

/**
 * Every StateKeys instance shares the single ScopedKeyDelegate, so all keys use the same prefix.
 */
fun AppStateStore.StateKeys.createDelegate(): PropertyDelegate {
    return ScopedKeyDelegate
}
