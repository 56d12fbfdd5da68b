/*
 * Keeps one shared instance, created lazily the first time instance is read.
 */
package com.zendator.galnoto.post.widget

import kotlin.LazyThreadSafetyMode

class PostImportWindowProvider private constructor() {

    companion object {
        /**
         * SYNCHRONIZED mode lets concurrent first reads build only one instance, and the private
         * constructor stops any other code from creating one.
         */
        val instance: PostImportWindowProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PostImportWindowProvider()
        }
    }

}
