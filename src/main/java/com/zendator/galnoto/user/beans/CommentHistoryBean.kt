/*
 * Holds one page of comment history: an end flag and a list of entries with avatar, accept time,
 * state, name and comment, every field nullable and null until set.
 */
package com.zendator.galnoto.user.beans

import com.zendator.library.Utils.proguard.NotProguard

class CommentHistoryBean : NotProguard {


    var end: Boolean? = null
    var logs: List<CommentHistory>? = null

    class CommentHistory : NotProguard {

        /**
         * avatar : string
         * acceptAt : 0
         * state : 0
         * name : string
         * comment : string
         */

        var avatar: String? = null
        var acceptAt: Long? = null
        var state: Int? = null
        var name: String? = null
        var comment: String? = null
    }
}
