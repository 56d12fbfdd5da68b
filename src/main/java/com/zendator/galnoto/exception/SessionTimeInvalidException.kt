/*
 * Exception carrying a session type and id, reporting an invalid session time.
 */
package com.zendator.galnoto.exception

class SessionTimeInvalidException(val type:String,val sid:String):Exception("$type session $sid is invalid Time")
