/*
 * Names one integer content type code as a compile-time constant.
 */
package com.zendator.galnoto.message.ai.model

object MessageAiContentType {
    const val FRIEND_ANALYSIS = 8
}
