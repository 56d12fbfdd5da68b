/*
 * One entry point that tells the implementer to set the main view by type.
 */
package com.zendator.galnoto.main.listener

interface OnMainAllFragmentAction {
    fun mainViewSet(type : Int)
}
