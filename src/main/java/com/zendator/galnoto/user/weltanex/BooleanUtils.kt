/*
 * Null-safe Boolean check in which null and false both give false.
 */
package com.zendator.galnoto.user.weltanex

fun Boolean?.isTrue(): Boolean = this == true
