/*
 * Callbacks a fragment receives when it becomes visible and on touch-down.
 */
package com.zendator.galnoto.main.listener

interface IFragmentVisible {
    fun fragmentVisible()
    fun touchDown()
}
