/*
 * Integer codes telling single-chat from group-chat sessions when removed.
 */
package com.zendator.shared.data.message

object SessionRemovedType {
    const val SINGLE = 1
    const val GROUP  = 2
}
