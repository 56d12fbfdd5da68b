/*
 * One callback reporting that a main fragment view was set, keyed by type.
 */
package com.zendator.galnoto.main.listener

interface OnMainAllFragmentListener {
    fun onMainFragmentViewSet(type : Int)
}
