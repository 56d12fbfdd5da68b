/*
 * Read-side account contract covering login state, user id and the current account snapshot.
 */
package com.zendator.core.runtime

import com.zendator.shared.data.AccountSnapshot

interface AccountReader {
    fun isLoggedIn(): Boolean
    fun userId(): String
    fun currentAccount(): AccountSnapshot?
}
