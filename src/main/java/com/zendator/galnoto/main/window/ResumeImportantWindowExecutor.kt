/*
 * Base for resume-notified windows; the controller calls onResume() on each one before a resume
 * pass.
 */
package com.zendator.galnoto.main.window

/**
 * 在resume时会收到通知的弹窗
 */
abstract class ResumeImportantWindowExecutor : BlockOutTimeImportantWindowExecutor {

    /**
     * null, 还未resume
     * true, 第一次resume
     * false, 非第一次resume
     */
    var firstResume: Boolean? = null

    fun onResume() {
        // Moves null to true to false and then stays false, so true marks exactly the first
        // resume.
        if (firstResume == null) {
            firstResume = true
        } else if (firstResume == true) {
            firstResume = false
        }
    }

}
