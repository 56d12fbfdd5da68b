/*
 * Holds a session id and a private timestamp, both fixed at construction.
 */
package chat.message

class SessionToken(val sessionId: String, private val timestamp: Long)
