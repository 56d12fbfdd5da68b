/*
 * Declares one method, viewSet, for a group post detail view.
 */
package com.zendator.galnoto.group.post.detail

interface IGroupDetailView {
    fun viewSet(): Unit
}
