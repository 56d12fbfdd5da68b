/*
 * Declares an empty singleton object with no members.
 */
package com.zendator.galnoto.user.vip.tools

object VipGate
