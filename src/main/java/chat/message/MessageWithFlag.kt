/*
 * Pairs a chat message with a single boolean flag, both read-only.
 */
package chat.message

import com.zendator.galnoto.im.beans.message.ShsMessage

class MessageWithFlag(val message: ShsMessage, val flag: Boolean)
