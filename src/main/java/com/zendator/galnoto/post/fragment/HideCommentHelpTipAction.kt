/*
 * One callback for hiding a comment help tip, with no arguments or result.
 */
package com.zendator.galnoto.post.fragment

interface HideCommentHelpTipAction {
    fun hideCommentHelpTip()
}
