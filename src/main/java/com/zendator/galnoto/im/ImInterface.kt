/*
 * Declares the full set of operations an IM backend must supply: main-process and SDK setup,
 * connect and login through disconnect, logout, relogin and destroy, third-party push registration
 * with token and brand lookup, login and kick-out state queries, and listener registration via
 * listen.
 */
package com.zendator.galnoto.im

interface ImInterface {

    fun initMainProcess()

    fun imPreInit()

    fun imInit()

    /********************** login **********************/
    fun connect()
    fun login()
    fun disconnect()
    fun logout()
    fun reLogin()
    fun destroy()
    /********************** login **********************/


    /******************************** push notification *****************************/
    fun registerThirdPush()
    fun getThirdPushToken(): String
    fun getThirdPushBrand(): String
    /******************************** push notification *****************************/

    /******************** user *********************/
    fun isKickOut(): Boolean
    fun isLogin(): Boolean
    /******************** user *********************/


    /********************** listener **********************/
    fun listen()
    /********************** listener **********************/

}
