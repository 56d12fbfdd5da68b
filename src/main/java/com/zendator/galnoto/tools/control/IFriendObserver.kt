/*
 * Callbacks through which FriendController reports the result of each star or down request.
 */
package com.zendator.galnoto.tools.control

interface IFriendObserver {

    fun starFailure(isMax: Boolean)

    fun starSuccess()

    fun downSuccess()

    fun downFailure()
}
