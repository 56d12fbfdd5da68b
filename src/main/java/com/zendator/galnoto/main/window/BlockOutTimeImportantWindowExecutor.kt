/*
 * A marker subtype with no members of its own, implemented by the expose, discount and permission
 * executors.
 */
package com.zendator.galnoto.main.window

interface BlockOutTimeImportantWindowExecutor :BlockImportantWindowExecutor {
}
