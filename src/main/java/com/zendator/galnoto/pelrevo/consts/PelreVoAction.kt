/*
 * Groups four compile-time string constants, each a lowercase action name.
 */
package com.zendator.galnoto.pelrevo.consts

object PelreVoAction {
    const val ACTION_CREATE = "create"
    const val ACTION_APPLY = "apply"
    const val ACTION_INVITE = "invite"
    const val ACTION_UNLOCK = "unlock"
}
